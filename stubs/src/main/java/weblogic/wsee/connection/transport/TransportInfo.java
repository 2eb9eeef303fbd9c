package weblogic.wsee.connection.transport;

import java.io.Serializable;

/**
 * Stand-in for the client runtime's transport settings of a service or port.
 */
public interface TransportInfo extends Serializable
{
}
