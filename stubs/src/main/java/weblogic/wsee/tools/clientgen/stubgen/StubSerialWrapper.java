package weblogic.wsee.tools.clientgen.stubgen;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the client runtime's serialized form of a stub: the service interface name, the
 * port name and the stub's properties.
 */
public class StubSerialWrapper implements Serializable
{
	private final String serviceName;
	private final String portName;
	private final Map properties;

	public StubSerialWrapper(String serviceName, String portName, Map properties) {
		this.serviceName = serviceName;
		this.portName = portName;
		this.properties = properties;
	}
}
