package weblogic.wsee.wsdl;

/**
 * Stand-in for the client runtime's WSDL port: its name, address and SOAP protocol (a
 * javax.xml.soap.SOAPConstants protocol name).
 */
public class WsdlPort
{
	public final String name;
	public final String address;
	public final String protocol;

	public WsdlPort(String name, String address, String protocol) {
		this.name = name;
		this.address = address;
		this.protocol = protocol;
	}
}
