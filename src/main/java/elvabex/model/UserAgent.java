/*
 * Immutable wrapper whose value is fixed at construction.
 */
package elvabex.model;

/**
 * A user-agent header value.
 */
public class UserAgent {

	private final String value;

	public UserAgent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
