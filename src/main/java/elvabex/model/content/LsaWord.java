/*
 * Plain holder for one word's figures: the word, a pages count, a total, an average and a tracked
 * value. Every number starts at zero and the word at null, and no method here derives one figure
 * from another.
 */
package elvabex.model.content;

public class LsaWord {

	private String word = null;
	private Integer pages = Integer.valueOf(0);
	private Integer total = Integer.valueOf(0);
	private Double average = Double.valueOf(0.0D);
	/**
	 * Unlike the tracked flag in the other content classes, this is an Integer rather than a
	 * Boolean.
	 */
	private Integer tracked = Integer.valueOf(0);

	public LsaWord() {

	}

	public String toHTMLString() {
		return null;
	}

	public Double getAverage() {
		return this.average;
	}

	public void setTracked(Integer tracked) {
		this.tracked = tracked;
	}

	public Integer getPages() {
		return this.pages;
	}

	public Integer getTotal() {
		return this.total;
	}

	public Integer getTracked() {
		return this.tracked;
	}

	public String getWord() {
		return this.word;
	}

	public void setAverage(Double average) {
		this.average = average;
	}

	public void setPages(Integer pages) {
		this.pages = pages;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
