/*
 * Holds one content item with its URL, domain, text, rank, count and tracked flag. Only count has
 * a starting value; every other field is null until set.
 */
package elvabex.model.content;

public class Content {

	/**
	 * Count starts at 0, as in Video, so ContentReport can add to it without a null check.
	 */
	private Integer count = Integer.valueOf(0);
	/**
	 * Null until set, so callers must check it before unboxing.
	 */
	private Integer rank = null;
	private String url = null;
	private String domain = null;
	private String content = null;
	/**
	 * A Boolean rather than a boolean, so null (not yet set) stays distinct from false.
	 */
	private Boolean tracked = null;

	public Content() {

	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Boolean getTracked() {
		return tracked;
	}

	public void setTracked(Boolean tracked) {
		this.tracked = tracked;
	}
}
