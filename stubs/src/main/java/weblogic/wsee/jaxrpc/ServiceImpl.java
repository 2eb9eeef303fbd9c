package weblogic.wsee.jaxrpc;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;
import javax.xml.soap.SOAPConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;
import weblogic.wsee.wsdl.WsdlPort;

/**
 * Stand-in for the client runtime's service: reads the service's ports from a WSDL 1.1 document,
 * each with its address and SOAP version. Dynamic calls and registries are not supported.
 */
public class ServiceImpl implements Service
{
	protected TransportInfo transportInfo;
	private final QName serviceName;
	private final URL wsdlLocation;
	private final Map<String, WsdlPort> ports = new LinkedHashMap<String, WsdlPort>();
	private WebServiceContext context;

	public ServiceImpl(String wsdlLocation, QName serviceName, String internalDD,
			TransportInfo transportInfo) throws ServiceException {
		this.serviceName = serviceName;
		this.transportInfo = transportInfo;
		ClassLoader loader = getClass().getClassLoader();
		URL dd = loader.getResource(internalDD);
		if (dd == null) {
			throw new ServiceException("Deployment descriptor not found: " + internalDD);
		}
		try {
			URL url = loader.getResource(wsdlLocation);
			this.wsdlLocation = url != null ? url : new URL(wsdlLocation);
			parse(dd);
			Element definitions = parse(this.wsdlLocation).getDocumentElement();
			NodeList list = definitions.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "port");
			for (int i = 0; i < list.getLength(); i++) {
				Element port = (Element) list.item(i);
				if (((Element) port.getParentNode()).getAttribute("name").equals(serviceName.getLocalPart())
						&& definitions.getAttribute("targetNamespace").equals(serviceName.getNamespaceURI())) {
					// The address is in the namespace of the port's SOAP binding: soap/ or soap12/.
					Element address = (Element) port.getElementsByTagNameNS("*", "address").item(0);
					ports.put(port.getAttribute("name"), new WsdlPort(port.getAttribute("name"),
							address.getAttribute("location"), address.getNamespaceURI().endsWith("soap12/")
									? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL));
				}
			}
		} catch (Exception e) {
			throw new ServiceException("Cannot read WSDL " + wsdlLocation, e);
		}
	}

	private static Document parse(URL url) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(url.toString());
	}

	protected WsdlPort _getPort(String name) throws ServiceException {
		WsdlPort port = ports.get(name);
		if (port == null) {
			throw new ServiceException("No port " + name + " in " + wsdlLocation);
		}
		return port;
	}

	public synchronized WebServiceContext context() {
		if (context == null) {
			context = new WebServiceContext();
		}
		return context;
	}

	public synchronized WebServiceContext joinContext() throws ContextNotFoundException {
		if (context == null) {
			throw new ContextNotFoundException();
		}
		return context;
	}

	public QName getServiceName() {
		return serviceName;
	}

	public URL getWSDLDocumentLocation() {
		return wsdlLocation;
	}

	/**
	 * The javax.xml.rpc.Service contract has getPorts return the port names, but this stub throws
	 * UnsupportedOperationException; its ports are reached only by name through _getPort.
	 */
	public Iterator getPorts() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Both getPort forms throw UnsupportedOperationException here, whereas the
	 * javax.xml.rpc.Service contract returns a stub or dynamic proxy for the port interface.
	 */
	public java.rmi.Remote getPort(QName portName, Class portInterface) {
		throw new UnsupportedOperationException();
	}

	public java.rmi.Remote getPort(Class portInterface) {
		throw new UnsupportedOperationException();
	}

	public Call[] getCalls(QName portName) {
		throw new UnsupportedOperationException();
	}

	public Call createCall(QName portName) {
		throw new UnsupportedOperationException();
	}

	public Call createCall(QName portName, QName operationName) {
		throw new UnsupportedOperationException();
	}

	public Call createCall(QName portName, String operationName) {
		throw new UnsupportedOperationException();
	}

	public Call createCall() {
		throw new UnsupportedOperationException();
	}

	public TypeMappingRegistry getTypeMappingRegistry() {
		throw new UnsupportedOperationException();
	}

	public HandlerRegistry getHandlerRegistry() {
		throw new UnsupportedOperationException();
	}
}
