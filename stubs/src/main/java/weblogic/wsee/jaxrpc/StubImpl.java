package weblogic.wsee.jaxrpc;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.wsee.async.AsyncPreCallContext;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.wsdl.WsdlPort;

/**
 * Stand-in for the client runtime's stub: sends each call through SAAJ as an RPC/literal SOAP
 * request of the port's version, and turns the response into the method's return type.
 */
public class StubImpl implements Stub
{
	private final WsdlPort port;
	private final Class portType;
	private final ServiceImpl service;
	private final Map<String, Object> properties = Collections.synchronizedMap(new HashMap<String, Object>());

	public StubImpl(WsdlPort port, Class portType, ServiceImpl service) throws ServiceException {
		this.port = port;
		this.portType = portType;
		this.service = service;
	}

	/**
	 * Any name and value are stored without a check, whereas the javax.xml.rpc.Stub contract
	 * throws JAXRPCException for an unsupported property name or a value of the wrong type.
	 */
	public void _setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/**
	 * A name that was never set gives null here, whereas the javax.xml.rpc.Stub contract throws
	 * JAXRPCException for an unsupported property name.
	 */
	public Object _getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Only names set so far are listed, not every property the stub supports, unlike the
	 * javax.xml.rpc.Stub contract.
	 */
	public Iterator _getPropertyNames() {
		return properties.keySet().iterator();
	}

	protected void _removeProperty(String name) {
		properties.remove(name);
	}

	protected String _getPortName() {
		return port.name;
	}

	protected Map<String, Object> _getUserProperties() {
		return new HashMap<String, Object>(properties);
	}

	protected String _soapFault2String(SOAPFaultException e) {
		return e.getFaultCode() + ": " + e.getFaultString();
	}

	protected Object _invoke(String operation, Object[] args) throws ClassNotFoundException {
		if ("true".equals(properties.get("weblogic.wsee.async.invoke"))) {
			// Sent on another thread; the result or failure goes to the pre-call context.
			Class type = Class.forName((String) properties.get("weblogic.wsee.return.type"));
			CompletableFuture.supplyAsync(() -> call(operation, args, type))
					.whenComplete((AsyncPreCallContext) properties.get("weblogic.wsee.async.pre.call.context"));
			return null;
		}
		for (Method method : portType.getMethods()) {
			if (method.getName().equals(operation)) {
				return call(operation, args, method.getReturnType());
			}
		}
		throw new JAXRPCException("No operation " + operation);
	}

	private Object call(String operation, Object[] args, Class type) {
		try {
			SOAPMessage request = MessageFactory.newInstance(port.protocol).createMessage();
			SOAPElement body = request.getSOAPBody().addChildElement(operation, "ns",
					service.getServiceName().getNamespaceURI());
			for (int i = 0; i < args.length; i++) {
				body.addChildElement("p" + i).addTextNode(String.valueOf(args[i]));
			}
			HttpTransportInfo info = (HttpTransportInfo) properties.get("weblogic.wsee.connection.transportinfo");
			if (info != null) {
				String credentials = new String(info.getUsername(), ISO_8859_1) + ":" + new String(info.getPassword(), ISO_8859_1);
				request.getMimeHeaders().setHeader("Authorization",
						"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(ISO_8859_1)));
			}
			Object address = properties.get(ENDPOINT_ADDRESS_PROPERTY);
			SOAPBody response = SOAPConnectionFactory.newInstance().createConnection()
					.call(request, address != null ? address : port.address).getSOAPBody();
			if (response.hasFault()) {
				SOAPFault fault = response.getFault();
				throw new SOAPFaultException(fault.getFaultCodeAsQName(), fault.getFaultString(),
						fault.getFaultActor(), fault.getDetail());
			}
			return value(child(child(response, null), "return"), type);
		} catch (SOAPFaultException e) {
			throw e;
		} catch (Exception e) {
			throw new JAXRPCException(e);
		}
	}

	private static Element child(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static Object value(Element element, Class type) throws Exception {
		String text = element.getTextContent().trim();
		if (type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == String.class) {
			return text;
		}
		if (type == byte[].class) {
			return Base64.getMimeDecoder().decode(text);
		}
		Object bean = type.getDeclaredConstructor().newInstance();
		for (PropertyDescriptor property : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
			Element child = child(element, property.getName());
			if (child != null) {
				property.getWriteMethod().invoke(bean, value(child, property.getPropertyType()));
			}
		}
		return bean;
	}
}
