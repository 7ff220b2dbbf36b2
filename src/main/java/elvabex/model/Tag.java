package elvabex.model;

/**
 * An element found by TagParserUtil: its tag name and the text between its opening and closing
 * tags.
 */
public class Tag {

	/**
	 * Both fields stay null until set, and this class has no getters.
	 */
	private String type = null;
	private String content = null;

	public Tag() {

	}

	public void setType(String input) {
		type = input;
	}

	public void setContent(String input) {
		content = input;
	}
}
