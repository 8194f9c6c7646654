/*
 * Holds the host, port, user name and password for a server connection. The constructor sets them
 * once, and no method changes them afterwards.
 */
package live.dto;

/**
 * Where and as whom to reach the SMAPI server.
 */
public class ConnectionInfo {

	private String hostName;
	private int port;
	private String userName;
	private String password;

	public ConnectionInfo(String hostName, int port, String userName, String password) {
		this.hostName = hostName;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	public String getHostName() {
		return hostName;
	}

	public int getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
