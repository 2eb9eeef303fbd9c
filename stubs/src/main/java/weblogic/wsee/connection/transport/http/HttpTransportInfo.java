package weblogic.wsee.connection.transport.http;

import weblogic.wsee.connection.transport.TransportInfo;

/**
 * Stand-in for the client runtime's HTTP transport settings: the credentials sent as HTTP Basic.
 */
public class HttpTransportInfo implements TransportInfo
{
	private byte[] username;
	private byte[] password;

	public byte[] getUsername() {
		return username;
	}

	public void setUsername(byte[] username) {
		this.username = username;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setPassword(byte[] password) {
		this.password = password;
	}
}
