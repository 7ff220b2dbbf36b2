/*
 * Holds one ranked result's preview data (URL, domain, title, description, image, type, site name,
 * rank and a tracked flag) and renders it as HTML in several shapes. toHTMLTableRow wraps the full
 * tile from toHTMLTile in a table row with the rank and a domain link. toBasicHTMLTile drops the
 * rank class and source line, and toBasicJSTile emits similar markup with backslash-escaped quotes
 * for a double-quoted JavaScript string. Text goes through escapeHtml, and escapeJsHtml adds
 * backslash escaping on top.
 */
package elvabex.model.content;

public class OpenGraph {

	public String toHTMLTableRow() {
		StringBuilder sb = new StringBuilder();

		String extra = "";
		// tracked is unboxed here, so it must not be null; when true the row gets class tracked,
		// otherwise an empty class attribute.
		if (this.tracked) {
			extra = "tracked";
		}

		sb.append("<tr class=\"" + extra + "\">\n");

		// rank is written without escaping; as an Integer it prints only digits, a minus sign or
		// the word null.
		sb.append("<td>" + this.rank + "</td>\n");

		sb.append("<td><a href=\"" + escapeHtml(this.url) + "\">"
				+ escapeHtml(this.domain) + "</a></td>\n");

		sb.append("<td>\n");

		// The tile carries its own rank class and source line, so the rank appears both in the
		// first cell and inside the tile.
		sb.append(toHTMLTile());

		sb.append("</td>\n");
		sb.append("</tr>\n");

		return sb.toString();
	}

	public String toHTMLTile() {
		StringBuilder sb = new StringBuilder();

		String extra = "";
		if (this.tracked) {
			extra = "tracked";
		}

		// result plus the rank gives each tile a distinct class; for example rank 3 with tracked
		// true yields ogtile result3 tracked.
		sb.append("<div class=\"ogtile result" + this.rank + " " + extra
				+ "\">\n");

		// The image block is emitted only when the image is non-empty after trimming, so a
		// whitespace-only value counts as no image.
		if ((this.image != null) && (!this.image.trim().isEmpty())) {
			sb.append("<center><a href=\"" + escapeHtml(this.url) + "\" title=\""
					+ escapeHtml(this.title) + "\"><img src=\"" + escapeHtml(this.image) + "\" alt=\""
					+ escapeHtml(this.title) + "\" /></a></center>\n");
		}

		sb.append("<h2 class=\"ogtitle searchable\"><a href=\"" + escapeHtml(this.url)
				+ "\">" + escapeHtml(this.title) + "</a></h2>\n");

		sb.append("<p class=\"ogdescription searchable\">" + escapeHtml(this.description)
				+ "</p>\n");

		sb.append("<p class=\"ogsource\"># " + this.rank + "  " + escapeHtml(this.domain)
				+ "</p>\n");

		sb.append("</div>\n");

		return sb.toString();
	}

	public String toBasicJSTile() {
		StringBuilder sb = new StringBuilder();

		// Quotes are written as backslash-quote so the whole result can sit inside a double-quoted
		// JavaScript string literal; it contains no real line breaks, only a backslash-n pair at
		// the end.
		sb.append("<div class=\\\"ogtile\\\">");

		if ((this.image != null) && (!this.image.trim().isEmpty())) {
			// title and description must be non-null here, because replaceAll runs on them before
			// escaping; runs of quotes and whitespace collapse to one space and are trimmed, so
			// Say "hi" followed by a newline becomes Say hi.
			sb.append("<center><a href=\\\""
					+ escapeJsHtml(this.url)
					+ "\\\" title=\\\""
					+ escapeJsHtml(this.title.replaceAll("[\"'\\s]+", " ").trim())
					+ "\\\"><img src=\\\"" + escapeJsHtml(this.image) + "\\\" alt=\\\""
					+ escapeJsHtml(this.title.replaceAll("[\"'\\s]+", " ").trim())
					+ "\\\" /></a></center>");
		}

		sb.append("<h2 class=\\\"ogtitle\\\"><a href=\\\"" + escapeJsHtml(this.url) + "\\\">"
				+ escapeJsHtml(this.title.replaceAll("[\"'\\s]+", " ").trim())
				+ "</a></h2><p class=\\\"ogdescription\\\">"
				+ escapeJsHtml(this.description.replaceAll("[\"'\\s]+", " ").trim())
				+ "</p></div>\\n");

		return sb.toString();
	}

	/**
	 * Same markup as toHTMLTile without the rank class and the source line, with real quotes and
	 * line breaks.
	 */
	public String toBasicHTMLTile() {
		StringBuilder sb = new StringBuilder();

		String extra = "";
		if (this.tracked) {
			extra = "tracked";
		}

		sb.append("<div class=\"ogtile " + extra + "\">\n");

		if ((this.image != null) && (!this.image.trim().isEmpty())) {
			sb.append("<center><a href=\"" + escapeHtml(this.url) + "\" title=\""
					+ escapeHtml(this.title) + "\"><img src=\"" + escapeHtml(this.image) + "\" alt=\""
					+ escapeHtml(this.title) + "\" /></a></center>\n");
		}

		sb.append("<h2 class=\"ogtitle\"><a href=\"" + escapeHtml(this.url) + "\">"
				+ escapeHtml(this.title) + "</a></h2>\n");

		sb.append("<p class=\"ogdescription\">" + escapeHtml(this.description) + "</p>\n");

		sb.append("</div>\n");

		return sb.toString();
	}

	private static String escapeHtml(String s) {
		// A null input yields the four letters null instead of an exception, so an unset field
		// shows as that word in the page.
		if (s == null) {
			return "null";
		}
		// Escapes the five HTML-special characters, so text from a page cannot open tags or break
		// out of a quoted attribute. For example, a"b<c becomes a&quot;b&lt;c.
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJsHtml(String s) {
		// escapeHtml runs first, so no quote characters remain and only backslashes and line
		// breaks need handling; backslashes are doubled before the r and n rewrites, otherwise the
		// backslashes those rewrites add would be doubled as well.
		return escapeHtml(s).replace("\\", "\\\\").replace("\r", "\\r")
				.replace("\n", "\\n");
	}

	/**
	 * Every field starts non-null so an untouched record renders empty text rather than null; a
	 * setter passed null undoes that for its field.
	 */
	private Integer rank = Integer.valueOf(0);
	private String domain = "";
	private String url = "";
	private String type = "";
	private String siteName = "";
	private String title = "";
	private String description = "";
	private String image = "";
	/**
	 * Starts false and is unboxed by toHTMLTableRow, toHTMLTile and toBasicHTMLTile, so setting it
	 * to null makes those three throw.
	 */
	private Boolean tracked = Boolean.valueOf(false);

	public void setTracked(Boolean tracked) {
		this.tracked = tracked;
	}

	public Boolean getTracked() {
		return this.tracked;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Integer getRank() {
		return this.rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getDescription() {
		return this.description;
	}

	public String getImage() {
		return this.image;
	}

	public String getTitle() {
		return this.title;
	}

	public String getType() {
		return this.type;
	}

	public String getUrl() {
		return this.url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteName() {
		return this.siteName;
	}
}
