package elvabex.model;

/**
 * Attributes of a form tag, set by WebPageUtil when it parses a page's forms.
 */
public class FormTag {

	/**
	 * Each field stays null until its setter is called, and this class defines no getters.
	 */
	private String id = null;
	private String method = null;
	private String action = null;

	public FormTag() {

	}

	public void setId(String input) {
		id = input;
	}

	public void setMethod(String input) {
		method = input;
	}

	public void setAction(String input) {
		action = input;
	}
}
