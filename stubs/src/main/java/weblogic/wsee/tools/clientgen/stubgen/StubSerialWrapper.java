package weblogic.wsee.tools.clientgen.stubgen;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;

import javax.xml.rpc.Stub;

/**
 * Stand-in for the client runtime's serialized form of a stub: the service interface name, the
 * port name and the stub's properties. Read back, it gives the port of a new service again.
 */
public class StubSerialWrapper implements Serializable
{
	private final String serviceName;
	private final String portName;
	private final Map<String, Object> properties;

	public StubSerialWrapper(String serviceName, String portName, Map<String, Object> properties) {
		this.serviceName = serviceName;
		this.portName = portName;
		this.properties = properties;
	}

	private Object readResolve() throws ObjectStreamException {
		try {
			Object service = Class.forName(serviceName + "_Impl").getConstructor().newInstance();
			Stub port = (Stub) service.getClass().getMethod("get" + portName).invoke(service);
			properties.forEach(port::_setProperty);
			return port;
		} catch (ReflectiveOperationException e) {
			throw new InvalidObjectException(e.toString());
		}
	}
}
