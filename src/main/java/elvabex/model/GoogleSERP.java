package elvabex.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A parsed SERP reply. The lists and the search start empty rather than null, because callers add
 * to them directly.
 */
public class GoogleSERP {

	/**
	 * The error stays null unless setError is called.
	 */
	private String error = null;
	private String benchmark = null;
	/**
	 * The lists and the search have no setters, so each object keeps the same instances for its
	 * whole life.
	 */
	private List<String> variants = new CopyOnWriteArrayList<String>();
	private List<GoogleResult> results = new CopyOnWriteArrayList<GoogleResult>();
	private List<SearchResult> searchResults = new CopyOnWriteArrayList<SearchResult>();
	/**
	 * Each GoogleSERP creates its own Search rather than sharing one.
	 */
	private Search search = new Search();

	public GoogleSERP() {

	}

	public void setError(String input) {
		this.error = input;
	}

	public String getError() {
		return error;
	}

	public List<String> getVariants() {
		return variants;
	}

	public List<GoogleResult> getResults() {
		return results;
	}

	public List<SearchResult> getSearchResults() {
		return searchResults;
	}

	public Search getSearch() {
		return search;
	}

	public String getBenchmark() {
		return benchmark;
	}

	public void setBenchmark(String input) {
		this.benchmark = input;
	}
}
