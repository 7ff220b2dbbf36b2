/*
 * Holds one saved set of settings as plain fields: each getter returns its field unchanged, and
 * each setter stores the given value by reference with no checks or copies. Every field except the
 * disabled-factor list starts as null, so null stands for a setting that has not been chosen yet,
 * and callers must supply their own default. The class is Serializable, so the whole object,
 * including both window dimensions and the list, can be written and read back with Java object
 * serialization.
 */
package elvabex.model;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes that value, and profiles serialized before the change then fail to read
 * back with InvalidClassException.
 */
public class Profile implements Serializable {

	/**
	 * Serializing a Profile also serializes these two objects, so any non-null value must be of a
	 * serializable type or writing fails with NotSerializableException.
	 */
	private WindowDim mainWindowDim = null;
	private WindowDim settingsDim = null;

	public WindowDim getMainWindowDim() {
		return mainWindowDim;
	}

	public WindowDim getSettingsDim() {
		return settingsDim;
	}

	/**
	 * Stores the caller's object itself, so if that object is mutable, later changes the caller
	 * makes to it show up in this profile.
	 */
	public void setMainWindowDim(WindowDim input) {
		this.mainWindowDim = input;
	}

	public void setSettingsDim(WindowDim input) {
		this.settingsDim = input;
	}

	/**
	 * fetchMode and the other fields used by these accessors are declared further down; Java
	 * resolves fields regardless of where they sit in the class.
	 */
	public String getFetchMode() {
		return fetchMode;
	}

	public String getLsiMode() {
		return lsiMode;
	}

	public void setFetchMode(String fetchMode) {
		this.fetchMode = fetchMode;
	}

	public void setLsiMode(String lsiMode) {
		this.lsiMode = lsiMode;
	}

	/**
	 * Returns null when no thread count was set, so unboxing the result to int without a check
	 * throws NullPointerException.
	 */
	public Integer getNumberOfThreads() {
		return numberOfThreads;
	}

	public void setNumberOfThreads(Integer numberOfThreads) {
		this.numberOfThreads = numberOfThreads;
	}

	/**
	 * Boolean getters can return null as well as true or false; a caller writing if
	 * (profile.getHideSharedData()) throws NullPointerException for an unset value, whereas
	 * Boolean.TRUE.equals(...) treats unset as false.
	 */
	public Boolean getHideSharedData() {
		return hideSharedData;
	}

	public Boolean getSharedDataReport() {
		return sharedDataReport;
	}

	public void setHideSharedData(Boolean hideSharedData) {
		this.hideSharedData = hideSharedData;
	}

	public void setSharedDataReport(Boolean sharedDataReport) {
		this.sharedDataReport = sharedDataReport;
	}

	public Boolean getFilter0() {
		return filter0;
	}

	public void setFilter0(Boolean filter0) {
		this.filter0 = filter0;
	}

	/**
	 * The only field that starts non-null: a CopyOnWriteArrayList, so other code can iterate it
	 * while it is modified without ConcurrentModificationException, at the cost of copying the
	 * whole array on every add or remove.
	 */
	private List<String> disabledFactors = new CopyOnWriteArrayList<>();
	/**
	 * Each remaining setting is a boxed type initialized to null rather than a primitive, which
	 * lets a profile tell an unset value apart from zero or false.
	 */
	private Integer numberOfThreads = null;
	private String language = null;
	private String index = null;
	private String lsiMode = null;
	private Boolean filter0 = null;
	private String fetchMode = null;
	private String country = null;
	private String near = null;
	private String forcedUrl = null;
	private String searchTerms = null;
	private Boolean autoCalibration = null;
	private String deficitStrategy = null;
	/**
	 * Held as a Long, unlike the Integer timeout below, so multiplying it by 1000 to get
	 * milliseconds stays in long arithmetic instead of overflowing int.
	 */
	private Long chromeSleepSeconds = null;
	private String desktopStrategy = null;
	private Boolean hyperlinks = null;
	private Integer regexLimit = null;
	/**
	 * Has no initializer, but an Integer field defaults to null anyway, so it behaves like the
	 * fields declared with = null.
	 */
	private Integer chromeTimeout;
	private String outputDirectory = null;
	private String mobileStrategy = null;
	private Integer threshold = null;
	private Boolean charts = null;
	private Boolean densityReport = null;
	private Boolean intermediateTuningsReport = null;
	private Boolean basicTuningsReport = null;
	private Boolean lsiReport = null;
	private Boolean topWordsReport = null;
	private Boolean sharedDataReport = null;
	private Boolean hideSharedData = null;
	private Integer lsiNumberPages = null;
	private Integer lsiNumberResults = null;
	private Boolean ahrefsEnable = null;
	private Boolean ahrefsDomaingRating = null;
	private Boolean ahrefsExtendedMetrics = null;
	private Boolean ahrefsPageInfo = null;
	private Boolean ahrefsRank = null;
	private Boolean semrushEnable = null;
	private String semrushDatabase = null;
	private Boolean semrushDomainRanks = null;
	private Boolean semrushAdvertiserRank = null;
	private Boolean semrushPublisherRank = null;
	private Boolean semrushBacklinksOverview = null;
	private Boolean semrushGeoBacklinks = null;
	private Boolean domdetailerEnable = null;
	private Boolean sharingEnable = null;
	private Boolean sharingKeywords = null;
	private String slowRender = null;
	/**
	 * Domain and stop-word lists are each stored as one string; this class does not split them,
	 * and it keeps whatever separators the caller used.
	 */
	private String trackedDomains = null;
	private String bannedDomains = null;
	private String stopWords = null;
	private String nonGoogleUserAgent = null;
	private String newDeficitStrategy = null;
	private Boolean includeSharedAverage = null;
	private Boolean includePage1Average = null;

	public Integer getChromeTimeout() {
		return chromeTimeout;
	}

	public void setChromeTimeout(Integer chromeTimeout) {
		this.chromeTimeout = chromeTimeout;
	}

	public Boolean getIncludePage1Average() {
		return includePage1Average;
	}

	public Boolean getIncludeSharedAverage() {
		return includeSharedAverage;
	}

	public void setIncludePage1Average(Boolean includePage1Average) {
		this.includePage1Average = includePage1Average;
	}

	public String getNewDeficitStrategy() {
		return newDeficitStrategy;
	}

	public void setIncludeSharedAverage(Boolean includeSharedAverage) {
		this.includeSharedAverage = includeSharedAverage;
	}

	public void setNewDeficitStrategy(String newDeficitStrategy) {
		this.newDeficitStrategy = newDeficitStrategy;
	}

	public Boolean getDensityReport() {
		return densityReport;
	}

	public void setDensityReport(Boolean densityReport) {
		this.densityReport = densityReport;
	}

	public String getNonGoogleUserAgent() {
		return nonGoogleUserAgent;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing entries through the result changes
	 * this profile directly.
	 */
	public List<String> getDisabledFactors() {
		return disabledFactors;
	}

	public String getLanguage() {
		return language;
	}

	public String getIndex() {
		return index;
	}

	public String getCountry() {
		return country;
	}

	public String getNear() {
		return near;
	}

	public String getForcedUrl() {
		return forcedUrl;
	}

	public String getSearchTerms() {
		return searchTerms;
	}

	public Boolean getAutoCalibration() {
		return autoCalibration;
	}

	public String getDeficitStrategy() {
		return deficitStrategy;
	}

	public Long getChromeSleepSeconds() {
		return chromeSleepSeconds;
	}

	public String getDesktopStrategy() {
		return desktopStrategy;
	}

	public Boolean getHyperlinks() {
		return hyperlinks;
	}

	public Integer getRegexLimit() {
		return regexLimit;
	}

	public String getOutputDirectory() {
		return outputDirectory;
	}

	public String getMobileStrategy() {
		return mobileStrategy;
	}

	public Integer getThreshold() {
		return threshold;
	}

	public Boolean getCharts() {
		return charts;
	}

	public Boolean getIntermediateTuningsReport() {
		return intermediateTuningsReport;
	}

	public Boolean getBasicTuningsReport() {
		return basicTuningsReport;
	}

	public Boolean getLsiReport() {
		return lsiReport;
	}

	public Boolean getTopWordsReport() {
		return topWordsReport;
	}

	public Integer getLsiNumberPages() {
		return lsiNumberPages;
	}

	public Integer getLsiNumberResults() {
		return lsiNumberResults;
	}

	public Boolean getAhrefsEnable() {
		return ahrefsEnable;
	}

	public Boolean getAhrefsDomaingRating() {
		return ahrefsDomaingRating;
	}

	public Boolean getAhrefsExtendedMetrics() {
		return ahrefsExtendedMetrics;
	}

	public Boolean getAhrefsPageInfo() {
		return ahrefsPageInfo;
	}

	public Boolean getAhrefsRank() {
		return ahrefsRank;
	}

	public Boolean getSemrushEnable() {
		return semrushEnable;
	}

	public String getSemrushDatabase() {
		return semrushDatabase;
	}

	public Boolean getSemrushDomainRanks() {
		return semrushDomainRanks;
	}

	public Boolean getSemrushAdvertiserRank() {
		return semrushAdvertiserRank;
	}

	public Boolean getSemrushPublisherRank() {
		return semrushPublisherRank;
	}

	public Boolean getSemrushBacklinksOverview() {
		return semrushBacklinksOverview;
	}

	public Boolean getSemrushGeoBacklinks() {
		return semrushGeoBacklinks;
	}

	public Boolean getDomdetailerEnable() {
		return domdetailerEnable;
	}

	public Boolean getSharingEnable() {
		return sharingEnable;
	}

	public Boolean getSharingKeywords() {
		return sharingKeywords;
	}

	public String getSlowRender() {
		return slowRender;
	}

	public String getTrackedDomains() {
		return trackedDomains;
	}

	public String getBannedDomains() {
		return bannedDomains;
	}

	public String getStopWords() {
		return stopWords;
	}

	public void setNonGoogleUserAgent(String input) {
		this.nonGoogleUserAgent = input;
	}

	/**
	 * Replaces the list with the caller's own object, so passing a plain ArrayList drops the
	 * copy-on-write behaviour from the initializer, and passing null makes getDisabledFactors
	 * return null.
	 */
	public void setDisabledFactors(List<String> input) {
		this.disabledFactors = input;
	}

	/**
	 * Like every setter here, accepts any value including null or an empty string; any validation
	 * must happen before this call.
	 */
	public void setLanguage(String input) {
		this.language = input;
	}

	public void setIndex(String input) {
		this.index = input;
	}

	public void setCountry(String input) {
		this.country = input;
	}

	public void setNear(String input) {
		this.near = input;
	}

	public void setForcedUrl(String input) {
		this.forcedUrl = input;
	}

	public void setSearchTerms(String input) {
		this.searchTerms = input;
	}

	public void setAutoCalibration(Boolean input) {
		this.autoCalibration = input;
	}

	public void setDeficitStrategy(String input) {
		this.deficitStrategy = input;
	}

	public void setChromeSleepSeconds(Long input) {
		this.chromeSleepSeconds = input;
	}

	public void setDesktopStrategy(String input) {
		this.desktopStrategy = input;
	}

	public void setHyperlinks(Boolean input) {
		this.hyperlinks = input;
	}

	public void setRegexLimit(Integer input) {
		this.regexLimit = input;
	}

	public void setOutputDirectory(String input) {
		this.outputDirectory = input;
	}

	public void setMobileStrategy(String input) {
		this.mobileStrategy = input;
	}

	/**
	 * No range check is made, so zero or negative thresholds are stored as given.
	 */
	public void setThreshold(Integer input) {
		this.threshold = input;
	}

	public void setCharts(Boolean input) {
		this.charts = input;
	}

	public void setIntermediateTuningsReport(Boolean input) {
		this.intermediateTuningsReport = input;
	}

	public void setBasicTuningsReport(Boolean input) {
		this.basicTuningsReport = input;
	}

	public void setLsiReport(Boolean input) {
		this.lsiReport = input;
	}

	public void setTopWordsReport(Boolean input) {
		this.topWordsReport = input;
	}

	/**
	 * Both counts are stored unchecked; null here means unset, not zero.
	 */
	public void setLsiNumberPages(Integer input) {
		this.lsiNumberPages = input;
	}

	public void setLsiNumberResults(Integer input) {
		this.lsiNumberResults = input;
	}

	/**
	 * Each enable flag sits beside per-feature flags with the same prefix, but the class does not
	 * link them: turning an enable flag off leaves the related flags holding their previous
	 * values.
	 */
	public void setAhrefsEnable(Boolean input) {
		this.ahrefsEnable = input;
	}

	public void setAhrefsDomaingRating(Boolean input) {
		this.ahrefsDomaingRating = input;
	}

	public void setAhrefsExtendedMetrics(Boolean input) {
		this.ahrefsExtendedMetrics = input;
	}

	public void setAhrefsPageInfo(Boolean input) {
		this.ahrefsPageInfo = input;
	}

	public void setAhrefsRank(Boolean input) {
		this.ahrefsRank = input;
	}

	public void setSemrushEnable(Boolean input) {
		this.semrushEnable = input;
	}

	public void setSemrushDatabase(String input) {
		this.semrushDatabase = input;
	}

	public void setSemrushDomainRanks(Boolean input) {
		this.semrushDomainRanks = input;
	}

	public void setSemrushAdvertiserRank(Boolean input) {
		this.semrushAdvertiserRank = input;
	}

	public void setSemrushPublisherRank(Boolean input) {
		this.semrushPublisherRank = input;
	}

	public void setSemrushBacklinksOverview(Boolean input) {
		this.semrushBacklinksOverview = input;
	}

	public void setSemrushGeoBacklinks(Boolean input) {
		this.semrushGeoBacklinks = input;
	}

	public void setDomdetailerEnable(Boolean input) {
		this.domdetailerEnable = input;
	}

	public void setSharingEnable(Boolean input) {
		this.sharingEnable = input;
	}

	public void setSharingKeywords(Boolean input) {
		this.sharingKeywords = input;
	}

	/**
	 * slowRender is a String rather than a Boolean, so it can hold more than two states; this
	 * class does not interpret it.
	 */
	public void setSlowRender(String input) {
		this.slowRender = input;
	}

	public void setTrackedDomains(String input) {
		this.trackedDomains = input;
	}

	public void setBannedDomains(String input) {
		this.bannedDomains = input;
	}

	/**
	 * As with the other setters, the value is stored as given and is seen by anything that reads
	 * this profile afterwards.
	 */
	public void setStopWords(String input) {
		this.stopWords = input;
	}

}
