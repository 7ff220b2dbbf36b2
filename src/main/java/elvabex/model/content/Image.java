/*
 * Plain holder for one image entry: the image URL, the page URL and domain it is tied to, a rank,
 * alt text, a tracked flag and a count. Apart from count, which starts at zero, every field starts
 * null and is set only through its setter.
 */
package elvabex.model.content;

public class Image {

	private Integer count = Integer.valueOf(0);
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}

	private Integer rank = null;
	private String imageUrl = null;
	private String url = null;
	private String domain = null;
	/**
	 * A boxed Boolean left null until set, so a caller that unboxes it into a boolean must set it
	 * first.
	 */
	private Boolean tracked = null;
	public Boolean getTracked() {
		return tracked;
	}
	public void setTracked(Boolean tracked) {
		this.tracked = tracked;
	}

	private String alt = null;
	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public Image() {
		
	}

	public String toHTMLString() {
		return null;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getRank() {
		return this.rank;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setImageUrl(String input) {
		this.imageUrl = input;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}
}
