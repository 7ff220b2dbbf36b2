/*
 * Collects the state of one search as it is processed: the query text and URL, the fetched HTML,
 * the result blocks and parsed results, matched words, a free-form data map, recommendations, and
 * four query-kind flags. Getters hand out the live collections, so callers add to them in place,
 * while setters swap in the caller's own collection.
 */
package elvabex.model;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Search {

	public int getSearchType() {
		return searchType;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getUrl() {
		return url;
	}

	public String getSearch() {
		return search;
	}

	public String getHtml() {
		return html;
	}

	public List<String> getResultBlocks() {
		return resultBlocks;
	}

	public String getMatchesString() {
		return matchesString;
	}

	public List<SearchResult> getSearchResults() {
		return searchResults;
	}

	public Set<String> getMatchWords() {
		return matchWords;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public List<Recommendation> getRecommendations() {
		return recommendations;
	}

	public void setSearchType(int input) {
		this.searchType = input;
	}

	public void setUserAgent(String input) {
		this.userAgent = input;
	}

	public void setUrl(String input) {
		this.url = input;
	}

	public void setSearch(String input) {
		this.search = input;
	}

	public void setHtml(String input) {
		this.html = input;
	}

	public void setResultBlocks(List<String> input) {
		this.resultBlocks = input;
	}

	public void setMatchesString(String input) {
		this.matchesString = input;
	}

	public void setSearchResults(List<SearchResult> input) {
		this.searchResults = input;
	}

	public void setMatchWords(Set<String> input) {
		this.matchWords = input;
	}

	public void setData(Map<String, Object> input) {
		this.data = input;
	}

	public void setRecommendations(List<Recommendation> input) {
		this.recommendations = input;
	}

	private String url = null;
	private String search = null;
	private String html = null;
	/**
	 * The lists start as CopyOnWriteArrayList and the data map as ConcurrentHashMap, so several
	 * threads can add entries while others iterate; the map rejects null keys and values with
	 * NullPointerException.
	 */
	private List<String> resultBlocks = new CopyOnWriteArrayList<>();
	private String matchesString = null;
	private List<SearchResult> searchResults = new CopyOnWriteArrayList<>();
	/**
	 * Unlike the other collections this is a plain TreeSet: words stay in sorted order with
	 * duplicates dropped, a null word throws NullPointerException, and concurrent writes need
	 * outside synchronization.
	 */
	private Set<String> matchWords = new TreeSet<String>();
	private Map<String, Object> data = new ConcurrentHashMap<>();
	private String userAgent = null;
	private List<Recommendation> recommendations = new CopyOnWriteArrayList<>();
	/**
	 * Stays zero until setSearchType is called; the class gives the number no meaning of its own.
	 */
	private int searchType = 0;

	public Search() {

	}
	
	
		/**
		 * The four query-kind flags start as false rather than null, so unboxing them cannot throw
		 * unless a setter stores null.
		 */
		private Boolean questionQuery = false;
		private Boolean sentimentQuery = false;
		private Boolean commercialQuery = false;	
		private Boolean directoryQuery = false;
		
		public Boolean getQuestionQuery() { return questionQuery; }
		public Boolean getSentimentQuery() { return sentimentQuery; }	
		public Boolean getCommercialQuery() { return commercialQuery; }	
		public Boolean getDirectoryQuery() { return directoryQuery; }			
	
		public void setQuestionQuery(Boolean input) { this.questionQuery=input; }
		public void setSentimentQuery(Boolean input) { this.sentimentQuery=input; }	
		public void setCommercialQuery(Boolean input) { this.commercialQuery=input; }	
		public void setDirectoryQuery(Boolean input) { this.directoryQuery=input; }		

}
