/*
 * Holds everything gathered about one fetched web page. That covers the requested and final URL,
 * the redirect chain and response code, and raw, rendered and script-free markup split into head
 * and body. It also covers URL parts, error flags, social and search counts, and a link to a
 * SearchResult. Nearly every field starts as null or false and is filled through its own setter,
 * so readers must expect null for anything not yet set. A few getters add defaults or fallbacks:
 * html and load time turn null into empty text or zero, and the no-scripts head and body getters
 * fall back to coarser markup. hasError folds the five error flags into one answer.
 */
package elvabex.model;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebPage {
	
	/**
	 * Stays null until setSearchResult is called; nothing else in this class reads it.
	 */
	private SearchResult searchResult = null;
	public SearchResult getSearchResult() {
		return searchResult;
	}
	public void setSearchResult(SearchResult input) {
		this.searchResult = input;
	}
	
	
	private String requestUrl = null;
	private String finalUrl = null;
	/**
	 * The boxed Integer and Long fields in this group use null to mean not recorded, which a
	 * primitive zero could not express.
	 */
	private Integer finalResponseCode = null;
	private Integer numberOfRedirects = null;
	/**
	 * Markup is kept in several forms: html, renderedHtml, htmlNoScripts, and head and body with
	 * and without scripts; only the no-scripts getters choose among them, the rest return exactly
	 * what was set.
	 */
	private String html = null;
	private String renderedHtml = null;
	private String htmlNoScripts = null;
	private String bodyNoScripts = null;
	private String headNoScripts = null;
	private String body = null;
	private String head = null;
	private String contentType = null;
	private String charset = null;
	private Long loadTimeMillis = null;
	private Date dateRequested = null;
	private String hostName = null;
	private String domainName = null;
	private String ipAddress = null;
	/**
	 * These five flags start false and are combined only by hasError; setting any one of them to
	 * true makes hasError return true.
	 */
	private boolean redirectLimitExceeded = false;
	private boolean accessError = false;
	private boolean serverError = false;
	private boolean unhandledServerResponseError = false;
	private boolean binaryDocumentError = false;
	/**
	 * Starts as an empty CopyOnWriteArrayList, which lets one thread iterate the chain while
	 * another appends without a ConcurrentModificationException; setRedirectChain replaces it with
	 * whatever list is passed, so that property holds only for the default list.
	 */
	private List<Redirect> redirectChain = new CopyOnWriteArrayList<Redirect>();
	private Integer pageByteSize = null;
	private String queryString = null;
	private String protocol = null;
	private String subdomain = null;
	private String documentName = null;
	private String urlPath = null;
	private String documentExtension = null;
	private String serverHeader = null;
	private String tld = null;
	
	/**
	 * Social and search counts are boxed and stay null until set, so null means no value recorded
	 * rather than zero.
	 */
	private FacebookMetrics facebookMetrics = null;
	private Integer twitterTweetCount = null;
	private Integer googlePlusOneCount = null;
	private Integer bingPageCount = null;
	private Integer hostnameGoogleBacklinkCount = null;
	private Integer domainGoogleBacklinkCount = null;
	private Integer urlGoogleBacklinkCount = null;
	
	/**
	 * Leaves every field at its declared default; the object is built up entirely through setters.
	 */
	public WebPage() {
		
	}
	
	public void setHead(String head) {
		this.head = head;
	}
	public void setBody(String body) {
		this.body = body;
	}
	
	public String getBody() {
		return this.body;
	}
	
	public String getHead() {
		return this.head;
	}
	
	// falls back to the head, then the script-free html, then the raw html
	public String getHeadNoScripts() {
		if(this.headNoScripts != null) {
			return this.headNoScripts;
		}
		// A head that was set wins over whole-document markup, so whenever the page was split
		// callers get only the head part.
		if(this.head != null) {
			return this.head;
		}
		if(this.htmlNoScripts != null) {
			return this.htmlNoScripts;
		}
		// The last step reads the html field itself, not getHtml, so with no markup set at all
		// this returns null rather than the empty string getHtml gives.
		return this.html;
	}
	
	public void setHeadNoScripts(String headNoScripts) {
		this.headNoScripts = headNoScripts;
	}
	
	// falls back to the body, then the script-free html, then the raw html
	public String getBodyNoScripts() {
		if(this.bodyNoScripts != null) {
			return this.bodyNoScripts;
		}
		// A body that was set wins over whole-document markup, so whenever the page was split
		// callers get only the body part.
		if(this.body != null) {
			return this.body;
		}
		if(this.htmlNoScripts != null) {
			return this.htmlNoScripts;
		}
		// As in getHeadNoScripts, the raw field is returned here, so this can be null when getHtml
		// would return empty text.
		return this.html;
	}
	
	public void setBodyNoScripts(String bodyNoScripts) {
		this.bodyNoScripts = bodyNoScripts;
	}
	
	public Integer getUrlGoogleBacklinkCount() {
		return this.urlGoogleBacklinkCount;
	}
	public void setUrlGoogleBacklinkCount(Integer input) {
		this.urlGoogleBacklinkCount = input;
	}
	
	public Integer getHostnameGoogleBacklinkCount() {
		return this.hostnameGoogleBacklinkCount;
	}
	public void setHostnameGoogleBacklinkCount(Integer input) {
		this.hostnameGoogleBacklinkCount = input;
	}
	
	public Integer getDomainGoogleBacklinkCount() {
		return this.domainGoogleBacklinkCount;
	}
	public void setDomainGoogleBacklinkCount(Integer input) {
		this.domainGoogleBacklinkCount = input;
	}
	
	public Integer getBingPageCount() {
		return this.bingPageCount;
	}
	public void setBingPageCount(Integer input) {
		this.bingPageCount = input;
	}
	
	public Integer getGooglePlusOneCount() {
		return this.googlePlusOneCount;
	}
	public void setGooglePlusOneCount(Integer input) {
		this.googlePlusOneCount = input;
	}
	
	public Integer getTwitterTweetCount() {
		return this.twitterTweetCount;
	}
	public void setTwitterTweetCount(Integer input) {
		this.twitterTweetCount = input;
	}
	
	public FacebookMetrics getFacebookMetrics() {
		return this.facebookMetrics;
	}
	public void setFacebookMetrics(FacebookMetrics input) {
		this.facebookMetrics = input;
	}
	
	
	public String getHtmlNoScripts() {
		return this.htmlNoScripts;
	}
	public void setHtmlNoScripts(String htmlNoScripts) {
		this.htmlNoScripts = htmlNoScripts;
	}
	/**
	 * Unlike getHtml, no default is applied: this is null until setRenderedHtml is called.
	 */
	public String getRenderedHtml() {
		return this.renderedHtml;
	}
	public void setRenderedHtml(String input) {
		this.renderedHtml = input;
	}
	public String getTld() {
		return this.tld;
	}
	public Integer getPageByteSize() {
		return this.pageByteSize;
	}
	public String getQueryString() {
		return this.queryString;
	}
	public String getProtocol() {
		return this.protocol;
	}
	public String getSubdomain() {
		return this.subdomain;
	}
	public String getDocumentName() {
		return this.documentName;
	}
	public String getUrlPath() {
		return this.urlPath;
	}
	public String getDocumentExtension() {
		return this.documentExtension;
	}
	public String getServerHeader() {
		return this.serverHeader;
	}
	public String getRequestUrl() {
		return this.requestUrl;
	}
	public String getFinalUrl() {
		return this.finalUrl;
	}
	public Integer getFinalResponseCode() {
		return this.finalResponseCode;
	}
	public Integer getNumberOfRedirects() {
		return this.numberOfRedirects;
	}
	public String getHtml() {
		// Null becomes the empty string so callers can search or measure the markup without a null
		// check; the no-scripts getters do not go through this method.
		return this.html == null ? "" : this.html;
	}
	public String getContentType() {
		return this.contentType;
	}
	public String getCharset() {
		return this.charset;
	}
	public Long getLoadTimeMillis() {
		// A missing time reads as 0 ms, so a page whose load time was never recorded looks the
		// same here as one recorded at zero.
		return this.loadTimeMillis == null ? Long.valueOf(0L) : this.loadTimeMillis;
	}
	public Date getDateRequested() {
		return this.dateRequested;
	}
	public String getHostName() {
		return this.hostName;
	}
	public String getDomainName() {
		return this.domainName;
	}
	public String getIpAddress() {
		return this.ipAddress;
	}
	public boolean getRedirectLimitExceeded() {
		return this.redirectLimitExceeded;
	}
	public boolean getAccessError() {
		return this.accessError;
	}
	public boolean getServerError() {
		return this.serverError;
	}
	public boolean getUnhandledServerResponseError() {
		return this.unhandledServerResponseError;
	}
	public boolean getBinaryDocumentError() {
		return this.binaryDocumentError;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this page's chain.
	 */
	public List<Redirect> getRedirectChain() {
		return this.redirectChain;
	}
	public void setTld(String input) {
		this.tld = input;
	}
	public void setQueryString(String input) {
		this.queryString = input;
	}
	public void setProtocol(String input) {
		this.protocol = input;
	}
	public void setSubdomain(String input) {
		this.subdomain = input;
	}
	public void setDocumentName(String input) {
		this.documentName = input;
	}
	public void setUrlPath(String input) {
		this.urlPath = input;
	}
	public void setDocumentExtension(String input) {
		this.documentExtension = input;
	}
	public void setServerHeader(String input) {
		this.serverHeader = input;
	}
	public void setRequestUrl(String input) {
		this.requestUrl = input;
	}
	public void setFinalUrl(String input) {
		this.finalUrl = input;
	}
	public void setFinalResponseCode(Integer input) {
		this.finalResponseCode = input;
	}
	public void setNumberOfRedirects(Integer input) {
		this.numberOfRedirects = input;
	}
	public void setHtml(String input) {
		this.html = input;
	}
	public void setContentType(String input) {
		this.contentType = input;
	}
	public void setCharset(String input) {
		this.charset = input;
	}
	public void setLoadTimeMillis(Long input) {
		this.loadTimeMillis = input;
	}
	public void setDateRequested(Date input) {
		this.dateRequested = input;
	}
	public void setHostName(String input) {
		this.hostName = input;
	}
	public void setDomainName(String input) {
		this.domainName = input;
	}
	public void setIpAddress(String input) {
		this.ipAddress = input;
	}
	public void setRedirectLimitExceeded(boolean input) {
		this.redirectLimitExceeded = input;
	}
	public void setAccessError(boolean input) {
		this.accessError = input;
	}
	public void setServerError(boolean input) {
		this.serverError = input;
	}
	public void setUnhandledServerResponseError(boolean input) {
		this.unhandledServerResponseError = input;
	}
	public void setBinaryDocumentError(boolean input) {
		this.binaryDocumentError = input;
	}
	/**
	 * Stores the caller's list itself; passing null makes getRedirectChain return null.
	 */
	public void setRedirectChain(List<Redirect> input) {
		this.redirectChain = input;
	}
	public void setPageByteSize(Integer input) {
		this.pageByteSize = input;
	}
	
	/**
	 * True when at least one of the five flags is set; response codes are not looked at, so a page
	 * with finalResponseCode 500 but serverError left false reports no error.
	 */
	public boolean hasError() {
		return this.redirectLimitExceeded || this.accessError || this.serverError || this.unhandledServerResponseError || this.binaryDocumentError;
	}
}
