/*
 * Plain holder for one organic result, filled through its setters; each field stays null until it
 * is set.
 */
package elvabex.model;

/**
 * One organic result of a SERP reply: its rank, link, title text and description.
 */
public class GoogleResult {

	/**
	 * Null until set, so callers must check it before unboxing.
	 */
	private Integer ordinal = null;
	private String url = null;
	private String text = null;
	private String description = null;

	public GoogleResult() {

	}

	public Integer getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(Integer ordinal) {
		this.ordinal = ordinal;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
