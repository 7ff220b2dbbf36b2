package elvabex.econobot;

/**
 * One proxy for the low-level bots. The port is kept as text because it goes straight into the
 * proxy system properties.
 */
public class ProxyRecord {

	private final String host;
	private final String port;
	private final String login;
	private final String password;

	/**
	 * All four fields are final, and none of the values is checked for null or format.
	 */
	public ProxyRecord(String host, String port, String login, String password) {
		this.host = host;
		this.port = port;
		this.login = login;
		this.password = password;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}
}
