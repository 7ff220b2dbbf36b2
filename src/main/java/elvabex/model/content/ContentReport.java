/*
 * Collects the on-page elements gathered from a set of ranked search result pages for one query
 * and renders them as one self-contained HTML report page. Callers fill the report through the add
 * methods or replace whole lists through the setters, then call toHTML once the data is complete.
 * Headings, link texts and videos are deduplicated by page URL and text, and a repeat bumps a
 * count on the stored entry. toHTML walks every list in a fixed order and writes one tab per
 * element type. Alongside each tab it builds escaped JavaScript string literals that the page's
 * copy buttons put on the clipboard, and it pulls highlight word lists from PrefsUtil.
 */
package elvabex.model.content;

import elvabex.util.PrefsUtil;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Serializable data holder for one report. Every getter returns the live collection, so a caller's
 * later changes show up in the next toHTML call, and every setter stores the caller's reference as
 * given. Collections start empty, while the tracked fields and searchTerms start as null.
 */
public class ContentReport implements Serializable{
	
	/**
	 * Defaults to the moment the report object is created; toHTML prints it through Date.toString
	 * in the header line of every tab, next to the escaped search terms.
	 */
	private Date date = new Date();
	private String trackedUrl = null;
	private String trackedDomain = null;
	private Integer trackedRank = null;
	/**
	 * Printed after the date in each tab header; toHTML escapes it once, so a null value shows up
	 * as the text null.
	 */
	private String searchTerms = null;
	/**
	 * A TreeSet with natural ordering keeps the match words unique and sorted, and that order
	 * fixes the variant columns, the variant filter options and the highlight variant list.
	 * Because the same set feeds all of them, they stay aligned.
	 */
	private Set<String> matchWords = new TreeSet<String>(); 
	/**
	 * The four LSA lists feed the tabs headed with 1, 2, 3 and 4 words. Each entry supplies the
	 * word, the page count, the average, the total and the tracked-page figures shown on one row.
	 */
	private List<LsaWord> lsaWords1 = new ArrayList<LsaWord>();	
  	private List<LsaWord> lsaWords2 = new ArrayList<LsaWord>();
  	private List<LsaWord> lsaWords3 = new ArrayList<LsaWord>();
  	private List<LsaWord> lsaWords4 = new ArrayList<LsaWord>();
	private List<OpenGraph> openGraphs = new ArrayList<OpenGraph>();
	/**
	 * Each Content list holds entries carrying a page URL, domain, rank, text and tracked flag.
	 * Entries added through the add methods also carry a count that grows when the same URL and
	 * text arrive again.
	 */
	private List<Content> metaDescriptions = new ArrayList<Content>();
	private List<Content> metaKeywords = new ArrayList<Content>();
	private List<Content> titles = new ArrayList<Content>();
	private List<Content> h1s = new ArrayList<Content>();
	private List<Content> h2s = new ArrayList<Content>();
	private List<Content> h3s = new ArrayList<Content>();
	private List<Content> h4s = new ArrayList<Content>();
	private List<Content> h5s = new ArrayList<Content>();
	private List<Content> h6s = new ArrayList<Content>();
	private List<Content> linkTexts = new ArrayList<Content>();
	private List<Content> videos = new ArrayList<Content>();
	/**
	 * Sets the row order of the Variations table and the order of every rank filter option list.
	 * Each URL is looked up in urlRankMap for its rank number.
	 */
	private List<String> rankedURLs = new ArrayList<String>();
	/**
	 * Maps a result URL to its rank. toHTML uses the rank both as the visible number and as the
	 * suffix of the resultN CSS class that the rank filters select on.
	 */
	private Map<String,Integer> urlRankMap = new HashMap<String,Integer>();
	/**
	 * Maps a page URL to a map from match word to the number of times that word occurs on the
	 * page. toHTML reads it per URL and word and shows 0 when either key is missing.
	 */
	private Map<String,Map<String,Integer>> urlKeywordCountMap = new HashMap<String,Map<String,Integer>>();
	private List<String> rssFeeds = new ArrayList<String>();
	private List<Image> images = new ArrayList<Image>();
	
	public List<Content> getVideos() {
		return videos;
	}
	public void setVideos(List<Content> videos) {
		this.videos = videos;
	}
	public List<String> getRankedURLs() {
		return rankedURLs;
	}
	public Map<String, Integer> getUrlRankMap() {
		return urlRankMap;
	}
	public Map<String, Map<String, Integer>> getUrlKeywordCountMap() {
		return urlKeywordCountMap;
	}
	public void setRankedURLs(List<String> rankedURLs) {
		this.rankedURLs = rankedURLs;
	}
	public void setUrlKeywordCountMap(Map<String, Map<String, Integer>> urlKeywordCountMap) {
		this.urlKeywordCountMap = urlKeywordCountMap;
	}
	public void setUrlRankMap(Map<String, Integer> urlRankMap) {
		this.urlRankMap = urlRankMap;
	}
	public Integer getTrackedRank() {
		return trackedRank;
	}
	public String getTrackedDomain() {
		return trackedDomain;
	}
	public String getTrackedUrl() {
		return trackedUrl;
	}
	public void setTrackedDomain(String trackedDomain) {
		this.trackedDomain = trackedDomain;
	}
	public void setTrackedRank(Integer trackedRank) {
		this.trackedRank = trackedRank;
	}
	public void setTrackedUrl(String trackedUrl) {
		this.trackedUrl = trackedUrl;
	}
	public List<LsaWord> getLsaWords1() {
		return lsaWords1;
	}
	public List<LsaWord> getLsaWords2() {
		return lsaWords2;
	}
	public List<LsaWord> getLsaWords3() {
		return lsaWords3;
	}
	public List<LsaWord> getLsaWords4() {
		return lsaWords4;
	}
	public void setLsaWords1(List<LsaWord> lsaWords1) {
		this.lsaWords1 = lsaWords1;
	}
	public void setLsaWords2(List<LsaWord> lsaWords2) {
		this.lsaWords2 = lsaWords2;
	}
	public void setMatchWords(Set<String> matchWords) {
		this.matchWords = matchWords;
	}
	public void setLsaWords3(List<LsaWord> lsaWords3) {
		this.lsaWords3 = lsaWords3;
	}
	public void setLsaWords4(List<LsaWord> lsaWords4) {
		this.lsaWords4 = lsaWords4;
	}
	public Date getDate() {
		return date;
	}
	public List<Content> getH1s() {
		return h1s;
	}
	public List<Content> getH2s() {
		return h2s;
	}
	public List<Content> getH3s() {
		return h3s;
	}
	public List<Content> getH4s() {
		return h4s;
	}
	public List<Content> getH5s() {
		return h5s;
	}
	public List<Content> getH6s() {
		return h6s;
	}
	public List<Content> getLinkTexts() {
		return linkTexts;
	}
	public List<Content> getMetaDescriptions() {
		return metaDescriptions;
	}
	public List<Content> getMetaKeywords() {
		return metaKeywords;
	}
	public List<String> getRssFeeds() {
		return rssFeeds;
	}
	public List<Content> getTitles() {
		return titles;
	}
	public List<Image> getImages() {
		return images;
	}
	public List<OpenGraph> getOpenGraphs() {
		return openGraphs;
	}
	public Set<String> getMatchWords() {
		return matchWords;
	}
	public String getSearchTerms() {
		return searchTerms;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setH1s(List<Content> h1s) {
		this.h1s = h1s;
	}
	public void setH2s(List<Content> h2s) {
		this.h2s = h2s;
	}
	public void setH3s(List<Content> h3s) {
		this.h3s = h3s;
	}
	public void setH4s(List<Content> h4s) {
		this.h4s = h4s;
	}
	public void setH5s(List<Content> h5s) {
		this.h5s = h5s;
	}
	public void setH6s(List<Content> h6s) {
		this.h6s = h6s;
	}
	public void setImages(List<Image> images) {
		this.images = images;
	}
	public void setLinkTexts(List<Content> linkTexts) {
		this.linkTexts = linkTexts;
	}
	public void setMetaDescriptions(List<Content> metaDescriptions) {
		this.metaDescriptions = metaDescriptions;
	}
	public void setMetaKeywords(List<Content> metaKeywords) {
		this.metaKeywords = metaKeywords;
	}
	public void setOpenGraphs(List<OpenGraph> openGraphs) {
		this.openGraphs = openGraphs;
	}
	public void setRssFeeds(List<String> rssFeeds) {
		this.rssFeeds = rssFeeds;
	}
	public void setSearchTerms(String searchTerms) {
		this.searchTerms = searchTerms;
	}
	public void setTitles(List<Content> titles) {
		this.titles = titles;
	}
	/**
	 * Adds the word only when no entry with equal word text is already in lsaWords1. On a repeat
	 * the existing entry and its figures stay as they are and the argument is dropped, so the
	 * first entry added for a word wins.
	 */
	public void addWord1(LsaWord c){
		LsaWord o = containsLsaWord(c,lsaWords1);
		if(o == null){
			lsaWords1.add(c);
			o = c;
		}

	}
	/**
	 * Same first-one-wins rule as addWord1, applied to the two-word list.
	 */
	public void addWord2(LsaWord c){
		LsaWord o = containsLsaWord(c,lsaWords2);
		if(o == null){
			lsaWords2.add(c);
		}

	}
	/**
	 * Same first-one-wins rule as addWord1, applied to the three-word list.
	 */
	public void addWord3(LsaWord c){
		LsaWord o = containsLsaWord(c,lsaWords3);
		if(o == null){
			lsaWords3.add(c);
		}

	}
	/**
	 * Same first-one-wins rule as addWord1, applied to the four-word list.
	 */
	public void addWord4(LsaWord c){
		LsaWord o = containsLsaWord(c,lsaWords4);
		if(o == null){
			lsaWords4.add(c);
		}

	}
	/**
	 * Looks for an entry with the same page URL and text. A new one is appended as given; a repeat
	 * adds one to the stored entry's count and drops the argument. Example: adding the anchor text
	 * Buy now from the same page three times leaves one entry whose count has grown by two.
	 * Entries lacking a URL or text never match, so each of them is appended.
	 */
	public void addLinkText(Content c){
		Content o = containsContent(c,linkTexts);
		if(o == null){
			linkTexts.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the same counting rule as addLinkText, on the H1 list. The same heading text on two
	 * different pages gives two entries, one per URL, each with its own count.
	 */
	public void addH1(Content c){
		Content o = containsContent(c,h1s);
		if(o == null){
			h1s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the counting rule of addLinkText on the H2 list; the count is shown in the Count column
	 * of the H2 tab.
	 */
	public void addH2(Content c){
		Content o = containsContent(c,h2s);
		if(o == null){
			h2s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the counting rule of addLinkText on the H3 list.
	 */
	public void addH3(Content c){
		Content o = containsContent(c,h3s);
		if(o == null){
			h3s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the counting rule of addLinkText on the H4 list.
	 */
	public void addH4(Content c){
		Content o = containsContent(c,h4s);
		if(o == null){
			h4s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the counting rule of addLinkText on the H5 list.
	 */
	public void addH5(Content c){
		Content o = containsContent(c,h5s);
		if(o == null){
			h5s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Uses the counting rule of addLinkText on the H6 list.
	 */
	public void addH6(Content c){
		Content o = containsContent(c,h6s);
		if(o == null){
			h6s.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	/**
	 * Checks for the feed with a linear List.contains based on String.equals, so feed URLs that
	 * differ only in case or by a trailing slash are stored separately. The order of first
	 * appearance is kept for the RSS tab.
	 */
	public void addRss(String c){
		if(!rssFeeds.contains(c)){
			rssFeeds.add(c);
		} 
	}
	/**
	 * Uses the counting rule of addLinkText; the embed markup string is the text that gets
	 * compared.
	 */
	public void addVideo(Content c){
		Content o = containsContent(c,videos);
		if(o == null){
			videos.add(c);
		} else {
			o.setCount(o.getCount() + 1);
		}
	}
	
	/**
	 * Returns the first entry whose URL and content both equal the argument's, or null. A null
	 * argument, or one with a null URL or null content, never matches and yields null. List
	 * entries may have null fields, because equals called on the argument's value just returns
	 * false for them. Each call costs time linear in the list size.
	 */
	public Content containsContent(Content c,List<Content> list){
		Content found = null;
		for( Content o : list){
			if( c != null && c.getUrl() != null && c.getUrl().equals(o.getUrl()) && c.getContent() != null &&  c.getContent().equals(o.getContent()) ){
				found = o;
				break;
			}
		}
		return found;
	}
	/**
	 * Appends only when no entry with the same URL and title exists. Unlike the Content adders, a
	 * repeat is dropped without any count being kept.
	 */
	public void addOpenGraph(OpenGraph c){
		OpenGraph o = containsOpenGraph(c,openGraphs);
		if(o == null){
			openGraphs.add(c);
		}
	}
	
	
	/**
	 * Matches on URL first, then title. The argument must be non-null. When its URL equals an
	 * entry's URL, its title must also be non-null, since getTitle().equals is called on it. An
	 * argument with a null URL never matches.
	 */
	public OpenGraph containsOpenGraph(OpenGraph c,List<OpenGraph> list){
		OpenGraph found = null;
		for( OpenGraph o : list){
			if( c.getUrl() != null && c.getUrl().equals(o.getUrl()) && c.getTitle().equals( o.getTitle() ) ){
				found = o;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Appends without any lookup, so an image added twice appears twice in the Images tab and in
	 * all three image copy strings.
	 */
	public void addImage(Image c){
		images.add(c);
	}
	
	/**
	 * This overload takes images and returns the first one whose page URL and image URL both equal
	 * the argument's, or null. A null argument, or one with a null page URL or image URL, never
	 * matches.
	 */
	public Image containsOpenGraph(Image c,List<Image> list){
		Image found = null;
		for( Image o : list){
			if( c != null && c.getUrl() != null && c.getUrl().equals(o.getUrl()) && c.getImageUrl() != null &&  c.getImageUrl().equals( o.getImageUrl() ) ){
				found = o;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Compares word text alone with equals and ignores the figures. The argument must be non-null,
	 * and a null word never matches.
	 */
	public LsaWord containsLsaWord(LsaWord c,List<LsaWord> list){
		LsaWord found = null;
		for( LsaWord o : list){
			if( c.getWord() != null && c.getWord().equals(o.getWord()) ){
				found = o;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Builds the whole page in one pass. It prepares the option lists and the variant literal
	 * first, because several tabs reuse them, and then appends each tab in the order of the tab
	 * bar. Each tab's copy strings are collected as it is written and emitted only in the final
	 * script as double-quoted JavaScript literals. They are therefore built from escapeJs output
	 * and use the two-character sequences backslash-n and backslash-t as separators, which the
	 * browser reads as newline and tab.
	 */
	public String toHTML(){
		// One option per ranked URL, after a show_all entry. Example: a URL at rank 3 gives value
		// result3 and the label #3 followed by its host name. Select handlers use the value as a
		// class name, so tiles and rows must carry the same resultN class.
		String resultOptions = "";
		resultOptions += "<option value=\"show_all\">Show All Results</option>\n";
		for(String url : rankedURLs){
			// A URL missing from urlRankMap gives a null rank, which string concatenation turns
			// into the value resultnull.
			Integer rank = urlRankMap.get(url);
			String host = url;
			// When the URL does not parse, the label keeps the full URL text instead of just the
			// host.
			try{
				URL u = new URL(url);
				host = u.getHost();
			} catch (Exception e){
				// Do Nothing
			}
			resultOptions += "<option value=\"result" + rank + "\">#" + rank +" " + escapeHtml(host) + "</option>\n";
		}
		
		// Option values replace every character that is not a Unicode letter with an underscore so
		// they can serve as CSS class names. Example: running shoes becomes running_shoes, and 4k
		// tv becomes _k_tv. The same replacement is repeated for the header and body cells below,
		// so all three must stay in step.
		String matchOptions = "";
		matchOptions += "<option value=\"show_all\">Show All Variants</option>\n";
		for(String w : matchWords){			
			String value = w.replaceAll("[^\\p{L}]", "_");
			matchOptions += "<option value=\"" + value +"\">" + escapeHtml(w) + "</option>\n";
		}
		
		String matchWordString = "";
		for(String w : matchWords){	
			if(matchWordString.length() > 0){
				matchWordString += ",";
			}
			matchWordString += w;
		}
		
		// Builds the body of the JavaScript variants array. Each word becomes a single-quoted
		// literal, and a separator of quote-comma-quote goes before every word after the first.
		// Example: the words boots and shoes give 'boots','shoes'. Apostrophes inside a word turn
		// into dots before escaping. With no match words, the closing quote alone follows the
		// opening one, so variants holds one empty string.
		String matchReg = "'";
		for(String w : matchWords){	
			if(matchReg.length() > 1){
				matchReg += "','";
			}
			matchReg += escapeJs(w.replaceAll("'", "."));
		}
		
		matchReg += "'";
		
		// This local variable shadows the field. The terms are escaped once and reused in the
		// header of every tab; a null field prints as the text null.
		String searchTerms = escapeHtml(this.searchTerms);
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html lang=\"en-US\">\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		
		html.append("<link rel=\"stylesheet\" href=\"https://static-assets.example/css/w3.css\">\n");
		
		// jQuery is loaded before the tablesorter scripts that extend it. The inline initializer
		// runs on DOM ready and sets up every table with class datatable, initially sorted on its
		// first column in ascending order.
		html.append("<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script>");
		html.append("<link href=\"https://static-assets.example/sort/css/theme.default.css\" rel=\"stylesheet\">\n"
		+"<script src=\"https://static-assets.example/sort/js/jquery.tablesorter.js\"></script>\n"
		+"<script src=\"https://static-assets.example/sort/js/jquery.highlight.js\"></script>\n"
		+"<script src=\"https://static-assets.example/sort/js/jquery.tablesorter.widgets.js\"></script>\n"
		+"<script>\n$(function(){\n\t$('.datatable').tablesorter({\n\t\twidgets        : ['zebra', 'columns'],\n\t\tusNumberFormat : false,\n\t\tsortReset      : true,\n\t\tsortRestart    : true,\n\t\tsortList    : [[0,0]]\n\t});\n});\n</script>\n" );
		// The highlight class matches the className that the final script passes to the highlight
		// plugin. The img limits keep image tiles and lazily loaded pictures inside their
		// 320-pixel tiles.
		html.append( "<style>\n");
		html.append(".ogtitle{ font-family:helvetica;font-size:16px; }\n");
		html.append(".ogdescription{ font-family:helvetica;font-size:14px; }\n"); 
		html.append(".tags{font-family:monospace;font-size:10px;color:#999999;}\n");
		html.append(".ogsource{ font-family:helvetica;font-size:10px;color:#888888; }\n");
		html.append("iframe{ min-height: 500px; display:inline-block; vertical-align:top;}\n");
		html.append(".ogtile{ width: 320px; border: 1px solid #dddddd;padding:10px;margin:10px; min-height: 500px; display:inline-block; vertical-align:top;}\n");
		html.append(".ogtile img{ margin-left: auto; margin-right: auto; }\n");
		html.append(".highlight{background-color:yellow;}\n");
		html.append("td{ max-width:1000px; }\n");
		html.append("img{ max-width:300px; max-height:200px; }\n");
		html.append(".imageTile{ width: 320px; float:left; border: 1px solid #dddddd;padding:10px;margin:10px; }\n");
		html.append(".imageTile a{ text-decoration:none; }\n");
		html.append(".linkTile{ width: 320px; float:left; border: 1px solid #dddddd;padding:10px;margin:10px; }\n");
		html.append(".linkTile a{ overflow-wrap: break-word; }\n");
		html.append(".filename{font-family:helvetica; font-size:11px;color:#999999;overflow-wrap: break-word;}\n");
		html.append(".altText{ font-family:helvetica;font-size:12px; }\n");
		html.append(".variant{ font-family:helvetica; font-size:24px;}\n");
		
		html.append( "</style>\n");
		html.append( "\n</head>\n<body>\n");
		
		
		// Each button passes openTab the id of a div with class tab that is appended later;
		// openTab finds it with getElementById, so the labels here and the div ids must match.
		// openTab hides every tab div, strips w3-red from the tab buttons, shows the chosen div
		// and marks the clicked button red.
		html.append(" <div class=\"w3-bar w3-black\">\n"
		+"    <button class=\"w3-bar-item w3-button tablink w3-red\" onclick=\"openTab(event,'Variations')\">Variations</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'OpenGraph')\">Open Graph</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'Images')\">Images</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'Video')\">Video</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'Links')\">Anchor Text</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'Titles')\">Titles</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H1s')\">H1s</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H2s')\">H2s</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H3s')\">H3</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H4s')\">H4</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H5s')\">H5</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'H6s')\">H6</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'MetaD')\">Meta Descriptions</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'MetaK')\">Meta Keywords</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'LSA1')\">LSA 1</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'LSA2')\">LSA 2</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'LSA3')\">LSA 3</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'LSA4')\">LSA 4</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'RssFeeds')\">RSS Feeds</button>\n"
		+"    <button class=\"w3-bar-item w3-button tablink\" onclick=\"openTab(event,'KeywordParking')\">Keyword Parking</button>\n"
		+"  </div>\n");
		// data1 gets one variant per line, data2 a comma-separated list, and data3 a tab-separated
		// table that starts with Rank and URL columns. Example: for the words boots and shoes, the
		// header row of data3 becomes Rank, URL, boots and shoes, each followed by a tab, and then
		// a newline.
		String data1 = "";
		String data2 =  "";
		String data3 = "Rank\\tURL\\t";
		html.append("<div id=\"Variations\" class=\"w3-container w3-border tab\">\n");
		// The final statement of the last script replaces this text with Variations, so the
		// Loading message stays until every script above it has run.
		html.append("   <h2 id=\"variationsH2\">Loading... This may take about 10 seconds.</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		// Each Copy button's click handler, in the final script, appends a temporary textarea
		// holding the matching data string, selects it, runs document.execCommand copy and then
		// removes it. Here button1 copies data1, button2 copies data2 and button3 copies data3.
		html.append("    <button id=\"button1\">Copy One Per Line Variations</button>\n");
		html.append("    <button id=\"button2\">Copy CSV Variations</button>\n");
		html.append("    <button id=\"button3\">Copy TSV Table</button>\n");
		// select1 hides every variantCell and shows only cells carrying the chosen word class.
		// select0 hides every variantRow and shows only rows carrying the chosen resultN class.
		html.append("    <select id=\"select1\">" + matchOptions + "</select>\n");
		html.append("    <select id=\"select0\">" + resultOptions + "</select>\n");
		html.append("    <br>\n");
		html.append("    <table class=\"datatable tablesorter\">\n");
		html.append("    <thead>\n");
		html.append("    <tr><td>Rank</td><td>URL</td>\n");
		// Null and blank words are skipped here and again in the body loop, so the header cells
		// and the count cells line up. Runs of quotes and whitespace collapse to one space before
		// escaping. Example: "best" shoes, with quotes, becomes best shoes.
		for(String w : matchWords){	
			String value = w.replaceAll("[^\\p{L}]", "_");
			if( w !=  null && (! w.trim().equals("") ) ){
				data1 += escapeJs(w.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
				if(data2.length() > 0 ){
					data2 += ",";
				}
				data2 += escapeJs(w.replaceAll("[\"'\\s\\r\\n]+", " ").trim());
				// The cell class pairs variantCell with the same letter-only value used in
				// matchOptions, so the select1 filter hides a word's header cell and body cells
				// together.
				html.append("<td class=\"variantCell " + value + "\">" + escapeHtml(w) + "</td>\n");
				data3 += escapeJs(w.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\t";
			}
		}
		html.append("    </tr>\n");	
		data3 += "\\n";
		html.append("    </thead>\n");
		html.append("    <tbody>\n");
		// One row per ranked URL, in rankedURLs order. Example: a URL at rank 2 whose count map
		// holds shoes mapped to 4, with the words boots and shoes, gets the cells 2, the URL, 0
		// and 4, and data3 gains 2, the URL, 0 and 4, each followed by a tab, and then a newline.
		for(String url : rankedURLs){
			Integer rank = urlRankMap.get(url);
			data3 += rank + "\\t" + escapeJs(url) + "\\t";
			html.append("    <tr class=\"variantRow result" + rank + "\"><td>"+rank+"</td><td>"+escapeHtml(url)+"</td>\n");

			for(String w : matchWords){
				if( w !=  null && (! w.trim().equals("") ) ){
					// A URL with no count map, or a word missing from that map, shows 0 rather
					// than a blank cell.
					Integer count = 0;
					if(urlKeywordCountMap.containsKey(url)){
						Map<String,Integer> countMap = urlKeywordCountMap.get(url);
						if(countMap.containsKey(w)){
							count = countMap.get(w);
						}
					}
					String value = w.replaceAll("[^\\p{L}]", "_");
					html.append("<td class=\"variantCell " + value + "\">" + count + "</td>\n");
					data3 += count + "\\t";
				}
			}
			html.append("    </tr>\n");	
			data3 += "\\n";
		}
		html.append("    </tbody>\n");
		html.append("    </table>\n");
		html.append("</div>\n");
		
		
		
		// data4 takes each tile's toBasicJSTile text as it is, without escapeJs here. That text
		// must already fit inside a double-quoted literal; the final script turns its raw newlines
		// into backslash-n. The keyword parking script splits data4 on newlines to get the tiles.
		// Null entries are skipped for both the HTML and the data.
		String data4 = "";
		html.append("<div id=\"OpenGraph\" class=\"w3-container w3-border tab\">\n");
		html.append("   <h2>Open Graph</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button4\">Copy Open Graph Tiles</button>\n");
		// select2 filters the Open Graph tiles by resultN class; the searchA input hides tiles
		// that do not contain the typed text and highlights it in tile titles and descriptions.
		html.append("    <select id=\"select2\">" + resultOptions + "</select>\n");
		html.append("    <input placeholder=\"Search\" id=\"searchA\" value=\"\">\n");
		html.append("    <br>\n");
		for( OpenGraph og : openGraphs){
			if(og != null ){
				html.append( og.toHTMLTile() );
				data4 += og.toBasicJSTile();
			}
		}	
		html.append("</div>\n");
		
		// data5 holds image URLs as stored, data6 holds ALT texts, and data7 holds ready-made img
		// tags built from the resolved URLs, each entry on its own line.
		String data5 = "";
		String data6 = "";
		String data7 = "";
		html.append("<div id=\"Images\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Images</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button5\">Copy One Per Line Image URLs</button>\n");
		html.append("    <button id=\"button6\">Copy One Per Line Image ALTs</button>\n");
		html.append("    <button id=\"button7\">Copy One Per Line Image Tags</button>\n");
		html.append("    <select id=\"select3\">" + resultOptions + "</select>\n");
		html.append("    <input placeholder=\"Search\" id=\"searchB\" value=\"\">\n");
		html.append("    <br>\n");
		// Each image must have a non-null image URL, since startsWith is called on it. A tracked
		// image gets the tracked class so it can be styled apart from the others.
		for( Image c : images){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			// A value not starting with http is resolved against the page URL using java.net.URL
			// rules. Example: img/a.png found on a page with path /blog/post resolves to the same
			// host with path /blog/img/a.png. If resolution fails, the value stays as it was.
			String im = c.getImageUrl();
			if(! im.startsWith("http") ){
				try{
					im = new URL(new URL(c.getUrl()), im).toString();
				} catch(Exception e){
					// Do Nothing
				}
			}
			// The filename comes from the image URL as stored, not the resolved one, so a relative
			// value fails to parse and leaves the filename blank. getFile keeps any query string
			// after the path.
			String filename = "";
			try{
				URL imageURL = new URL(c.getImageUrl());
				filename = imageURL.getFile();
			} catch(Exception e){
				// Do Nothing
			}
			String alt = "";
			if(c.getAlt() != null){
				alt = c.getAlt();
			}
			
			// The tile's img uses data-src with class lozad; the lazy loader in the final script
			// copies data-src into src when the tile scrolls into view. The resultN class lets
			// select3 filter the tiles.
			html.append("<div class=\"imageTile result" + c.getRank() + " " + extra + "\"><a rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\"><center><img class=\"lozad\" data-src=\"" + escapeHtml(im) + "\" alt=\""+ escapeHtml(alt) + "\" /><br><span class=\"altText\">ALT: " + escapeHtml(alt) + "</span><br><span class=\"filename\">" + escapeHtml(filename) + "</span><br><span class=\"source\"># " + c.getRank() + " " + escapeHtml(c.getDomain()) + "</span></center></a></div>");
			data5 += escapeJs(c.getImageUrl().trim()) + "\\n";
			data6 += escapeJs(alt.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			// The Java text backslash-quote writes an escaped quote into the literal, so each
			// copied tag keeps its double-quoted src and alt attributes.
			data7 += "<img src=\\\"" + escapeJs(im.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\\" alt=\\\"" + escapeJs(alt.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\\" />\\n";
		}		
		html.append("</div>\n");
		// Video tiles have no filter or search box; the single copy button sends dataV to the
		// clipboard.
		html.append("<div id=\"Video\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Video</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"buttonVV\">Copy Videos</button>\n");
		html.append("    <br>\n");
		String dataV = "";
		for( Content c : videos){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			// getContent is inserted as raw markup so the embed code renders in the tab, unlike
			// the escaped text used in the other tabs.
			html.append("<div class=\"videoTile result" + c.getRank() + " " + extra + "\"><center>" + c.getContent() + "<br><span class=\"source\">#" + c.getRank() + " " + escapeHtml(c.getDomain()) + "</span></center></a></div>");
			// Each CRLF pair becomes a space before escaping, and a backslash-n separator ends
			// each video. The parking script splits dataV on newlines, so the trailing separator
			// also yields one empty last element.
			dataV += escapeJs(c.getContent().replaceAll("\\r\\n"," ")) + "\\n";
		}		
		html.append("</div>\n");
		
		
		
		
		
		
		
		// data8 gets one anchor text per line; select4 and the searchC input filter the link tiles
		// shown below.
		String data8 = "";
		html.append("<div id=\"Links\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Anchor Text</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button8\">Copy One Per Line Anchor Text</button>\n");
		html.append("    <select id=\"select4\">" + resultOptions + "</select>\n");
		html.append("    <input placeholder=\"Search\" id=\"searchC\" value=\"\">\n");
		html.append("    <br>\n");
		for( Content c : linkTexts){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			// Div tags are stripped first. Text that does not start with an img tag then has its
			// angle brackets turned into entities. Example: a div wrapping Shop becomes Shop, and
			// Shop inside b tags shows the b tags as text. Anchors holding an image keep their
			// markup and render as images.
			String linkText = c.getContent();
			linkText = linkText.replaceAll("<div.*?>","").replaceAll("<\\/div>","");
			
			if( ! linkText.startsWith("<img") ){
				linkText = linkText.replaceAll("<","&lt;").replace(">","&gt;");
			} 
			
			
			html.append("<div class=\"linkTile result" + c.getRank() + " " + extra + "\"><center><a rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + linkText + "</a><br><br><span class=\"source\"># " + c.getRank() + " " + escapeHtml(c.getDomain())  + "</span></center></div>");
			// The copy string is built from the processed linkText, so entity-encoded brackets are
			// copied as entities.
			data8 += escapeJs(linkText.replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// data9 gets one title per line. search1 filters titleRow rows, and the buttonA to
		// buttonAAAAA group highlights variants, sentiment, recency, question and commercial words
		// in the searchable cells.
		String data9 = "";
		html.append("<div id=\"Titles\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Titles</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button9\">Copy One Per Line Title Text</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search1\" value=\"\">\n");
		// Each Highlight button first clears earlier highlights inside searchable elements, then
		// marks every word of its list. Every tab has this five-button group, with letters A to M
		// and one to five repeats picking the tab and the list.
		html.append("    <button id=\"buttonA\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonAA\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonAAA\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonAAAA\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonAAAAA\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");		
		html.append("               <td>Title</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : titles){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			// Both the domain link and the title cell carry class searchable, so highlight buttons
			// can mark words in either. The titleRow class is what the search1 handler shows and
			// hides.
			html.append("<tr class=\"titleRow " + extra + "\"><td>" + c.getRank() + "</td><td><a class=\"searchable\" rel=\"nofollow\" href=\""+ escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data9 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// data10 gets plain headings, one per line. data11 wraps each heading in h1 tags added
		// outside escapeJs, so the tags stay literal in the copied text while brackets inside the
		// heading are escaped.
		String data10 = "";
		String data11 = "";
		html.append("<div id=\"H1s\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>H1 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button10\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button11\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search2\" value=\"\">\n");
		html.append("    <button id=\"buttonB\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonBB\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonBBB\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonBBBB\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonBBBBB\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : h1s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			// The Count column shows how many times addH1 saw the same text on that page.
			html.append("<tr class=\"h1Row " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount()  + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data10 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data11 += "<h1>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h1>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// The H2 tab repeats the H1 layout with its own ids: copy buttons 12 and 13, the search3
		// input, the buttonC highlight group, h2Row rows, and h2 tags in data13.
		String data12 = "";
		String data13 = "";
		html.append("<div id=\"H2s\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>H2 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button12\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button13\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search3\" value=\"\">\n");
		html.append("    <button id=\"buttonC\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonCC\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonCCC\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonCCCC\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonCCCCC\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : h2s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"h2Row " + extra + "\"><td>" + c.getRank() + "</td><td><a href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount()  + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data12 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data13 += "<h2>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h2>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// The H3 tab repeats the H1 layout with copy buttons 14 and 15, the search4 input, the
		// buttonD highlight group, h3Row rows and h3 tags in data15.
		String data14 = "";
		String data15 = "";
		html.append("<div id=\"H3s\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>H3 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button14\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button15\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search4\" value=\"\">\n");
		html.append("    <button id=\"buttonD\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonDD\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonDDD\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonDDDD\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonDDDDD\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : h3s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"h3Row " + extra + "\"><td>" + c.getRank() + "</td><td><a rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount()  + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data14 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data15 += "<h3>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h3>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// The H4 tab repeats the H1 layout with copy buttons 16 and 17, the search5 input, the
		// buttonE highlight group, h4Row rows and h4 tags in data17.
		String data16 = "";
		String data17 = "";
		html.append("<div id=\"H4s\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>H4 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button16\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button17\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search5\" value=\"\">\n");
		html.append("    <button id=\"buttonE\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonEE\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonEEE\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonEEEE\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonEEEEE\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : h4s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"h4Row " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount()  + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data16 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data17 += "<h4>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h4>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// The H5 tab repeats the H1 layout with copy buttons 18 and 19, the search6 input, the
		// buttonF highlight group, h5Row rows and h5 tags in data19.
		String data18 = "";
		String data19 = "";
		html.append("<div id=\"H5s\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>H5 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button18\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button19\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search6\" value=\"\">\n");
		html.append("    <button id=\"buttonF\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonFF\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonFFF\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonFFFF\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonFFFFF\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("    <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : h5s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"h5Row " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount() + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data18 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data19 += "<h5>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h5>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// The H6 tab repeats the H1 layout with copy buttons 20 and 21, the search7 input, the
		// buttonG highlight group, h6Row rows and h6 tags in data21.
		String data20 = "";
		String data21 = "";
		html.append("<div id=\"H6s\" class=\"w3-container w3-border tab\">\n");
		html.append("   <h2>H6 Headings</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button20\">Copy One Per Line Headings</button>\n");
		html.append("    <button id=\"button21\">Copy One Per Line Heading Tags</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search7\" value=\"\">\n");
		html.append("    <button id=\"buttonG\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonGG\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonGGG\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonGGGG\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonGGGGG\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Count</td>\n");
		html.append("               <td>Heading</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		
		for( Content c : h6s){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"h6Row " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl()) + "\">" + escapeHtml(c.getDomain())  + "</a></td><td>" + c.getCount()  + "</td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data20 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
			data21 += "<h6>" + escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "</h6>\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// data22 gets one meta description per line; search8 filters mdRow rows and the buttonH
		// group highlights words in the description and site cells.
		String data22 = "";
		html.append("<div id=\"MetaD\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Meta Descriptions</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button22\">Copy One Per Line Descriptions</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search8\" value=\"\">\n");
		html.append("    <button id=\"buttonH\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonHH\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonHHH\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonHHHH\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonHHHHH\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Description</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( Content c : metaDescriptions){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"mdRow " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl())  + "\">" + escapeHtml(c.getDomain())  + "</a></td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			data22 += escapeJs(c.getContent().replaceAll("[\"'\\s\\r\\n]+", " ").trim()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// data23 gets one keyword per line and data24 a comma-separated list. Both are built from
		// the split keywords, not from the raw rows shown in the table.
		String data23 = "";
		String data24 = "";
		html.append("<div id=\"MetaK\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>Meta Keywords</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button23\">Copy One Per Line Keywords</button>\n");
		html.append("    <button id=\"button24\">Copy CSV Keywords</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search9\" value=\"\">\n");
		html.append("    <button id=\"buttonI\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonII\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonIII\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonIIII\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonIIIII\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Rank</td>\n");
		html.append("               <td>Site</td>\n");
		html.append("               <td>Keyword</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		// The TreeSet pools keywords from all pages, dropping exact duplicates and sorting
		// case-sensitively. Example: the content Shoes , boots,shoes splits on commas with their
		// surrounding spaces into Shoes, boots and shoes, which sort as Shoes, boots, shoes
		// because uppercase sorts first.
		Set<String> set = new TreeSet<String>();
		for( Content c : metaKeywords){
			String extra = "";
			if(c.getTracked()){
				extra = "tracked";
			}
			html.append("<tr class=\"mkRow " + extra + "\"><td>" + c.getRank() + "</td><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c.getUrl())  + "\">" + escapeHtml(c.getDomain())  + "</a></td><td class=\"searchable\">" + escapeHtml(c.getContent()) + "</td></tr>");
			// Blank or missing keyword content still gets a table row but adds nothing to the set.
			if(c != null && c.getContent() != null  && ( ! c.getContent().trim().equals("")) ){
				String [] parts = c.getContent().trim().split("\\s*,\\s*");
				for(String part : parts ){
					set.add(part);
				}
			}
		}
		// Keywords deduplicated and sorted by the set
		for(String part : set ){
			// Newlines inside a keyword become spaces, so each keyword stays on one line of
			// data23.
			data23 += escapeJs(part.replaceAll("[\n\r]+", " ").trim()) + "\\n";
			if(data24.length() > 0){
				data24 += ",";
			}
			data24 += escapeJs(part.replaceAll("[\n\r]+", " ").trim());
			
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		// data25 gets one word per line, and data26 gets a tab-separated copy of the table below,
		// including its header row.
		String data25 = "";
		String data26 = "";
		html.append("<div id=\"LSA1\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>LSA - 1 Word</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button25\">Copy One Per Line Keywords</button>\n");
		html.append("    <button id=\"button26\">Copy TSV Table</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search10\" value=\"\">\n");
		html.append("    <button id=\"buttonJ\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonJJ\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonJJJ\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonJJJJ\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonJJJJJ\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		data26 += "Word\\tPages With Word\\tAverage Occurances On Page\\tTotal Occurances Across All Pages\\tOccurances on Tracked Page\\tDeficit (versus Average)\\n";
		// The lsa1Table id is what the parking script uses to send the sort event to the Deficit
		// header, the column at index 5.
		html.append("   <table id=\"lsa1Table\" class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <th>Word</th>\n");
		html.append("               <th>Pages With Word</th>\n");
		html.append("               <th>Average Occurances On Page</th>\n");
		html.append("               <th>Total Occurances Across All Pages</th>\n");
		html.append("               <th>Occurances on Tracked Page</th>\n");
		html.append("               <th>Deficit (versus Average)</th>\n");		
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( LsaWord c : lsaWords1){
			
			// The deficit is the average minus the count on the tracked page, shown only when
			// positive. Example: an average of 3.5 with 1 occurrence on the tracked page gives
			// 2.5, while 5 occurrences leave the cell blank.
			Double delta = c.getAverage() - (c.getTracked());
			String def = "";
			if( delta > 0){
				def = "" + delta;
			}
			html.append("<tr class=\"lsa1Row\"><td class=\"searchable\">" + escapeHtml(c.getWord())  + "</td><td>" + c.getPages() + "</td><td>" + c.getAverage() + "</td><td>" + c.getTotal() + "</td><td>" + c.getTracked() + "</td><td>" + def + "</td></tr>");
			data26 += escapeJs(c.getWord()) + "\\t" + c.getPages() + "\\t" + c.getAverage()  + "\\t" + c.getTotal()  + "\\t" + c.getTracked() + "\\t" + def + "\\n";
			data25 += escapeJs(c.getWord()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
	
		html.append("</div>\n");
		
		
		// The two-word tab repeats the one-word layout, with copy buttons 27 and 28, the search11
		// input, the buttonK group, lsa2Row rows and the lsa2Table id.
		String data27 = "";
		String data28 = "";
		html.append("<div id=\"LSA2\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>LSA - 2 Words</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button27\">Copy One Per Line Keywords</button>\n");
		html.append("    <button id=\"button28\">Copy TSV Table</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search11\" value=\"\">\n");
		html.append("    <button id=\"buttonK\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonKK\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonKKK\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonKKKK\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonKKKKK\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		data28 += "Word\\tPages With Word\\tAverage Occurances On Page\\tTotal Occurances Across All Pages\\tOccurances on Tracked Page\\tDeficit (versus Average)\\n";
		html.append("   <table id=\"lsa2Table\" class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <th>Word</th>\n");
		html.append("               <th>Pages With Word</th>\n");
		html.append("               <th>Average Occurances On Page</th>\n");
		html.append("               <th>Total Occurances Across All Pages</th>\n");
		html.append("               <th>Occurances on Tracked Page</th>\n");
		html.append("               <th>Deficit (versus Average)</th>\n");		
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( LsaWord c : lsaWords2){
			
			Double delta = c.getAverage() - (c.getTracked());
			String def = "";
			if( delta > 0){
				def = "" + delta;
			}
			html.append("<tr class=\"lsa2Row\"><td class=\"searchable\">" + escapeHtml(c.getWord())  + "</td><td>" + c.getPages() + "</td><td>" + c.getAverage() + "</td><td>" + c.getTotal() + "</td><td>" + c.getTracked() + "</td><td>" + def + "</td></tr>");
			
			data28 += escapeJs(c.getWord()) + "\\t" + c.getPages() + "\\t" + c.getAverage()  + "\\t" + c.getTotal()  + "\\t" + c.getTracked() + "\\t" + def + "\\n";
			data27 += escapeJs(c.getWord()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		
		html.append("</div>\n");
		// The three-word tab repeats the one-word layout, with copy buttons 29 and 30, the
		// search12 input, the buttonL group, lsa3Row rows and the lsa3Table id.
		String data29 = "";
		String data30 = "";
		html.append("<div id=\"LSA3\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>LSA - 3 Words</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button29\">Copy One Per Line Keywords</button>\n");
		html.append("    <button id=\"button30\">Copy TSV Table</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search12\" value=\"\">\n");
		html.append("    <button id=\"buttonL\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonLL\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonLLL\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonLLLL\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonLLLLL\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		data30 += "Word\\tPages With Word\\tAverage Occurances On Page\\tTotal Occurances Across All Pages\\tOccurances on Tracked Page\\tDeficit (versus Average)\\n";
		html.append("   <table id=\"lsa3Table\" class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <th>Word</th>\n");
		html.append("               <th>Pages With Word</th>\n");
		html.append("               <th>Average Occurances On Page</th>\n");
		html.append("               <th>Total Occurances Across All Pages</th>\n");
		html.append("               <th>Occurances on Tracked Page</th>\n");
		html.append("               <th>Deficit (versus Average)</th>\n");		
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( LsaWord c : lsaWords3){
			
			Double delta = c.getAverage() - (c.getTracked());
			String def = "";
			if( delta > 0){
				def = "" + delta;
			}
			html.append("<tr class=\"lsa3Row\"><td class=\"searchable\">" + escapeHtml(c.getWord())  + "</td><td>" + c.getPages() + "</td><td>" + c.getAverage() + "</td><td>" + c.getTotal() + "</td><td>" + c.getTracked() + "</td><td>" + def + "</td></tr>");
			data30 += escapeJs(c.getWord()) + "\\t" + c.getPages() + "\\t" + c.getAverage()  + "\\t" + c.getTotal()  + "\\t" + c.getTracked() + "\\t" + def + "\\n";
			data29 += escapeJs(c.getWord()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		
		html.append("</div>\n");
		// The four-word tab repeats the one-word layout, with copy buttons 31 and 32, the search13
		// input, the buttonM group, lsa4Row rows and the lsa4Table id.
		String data31 = "";
		String data32 = "";
		html.append("<div id=\"LSA4\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>LSA - 4 Words</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button31\">Copy One Per Line Keywords</button>\n");
		html.append("    <button id=\"button32\">Copy TSV Table</button>\n");
		html.append("    <input placeholder=\"Search\" id=\"search13\" value=\"\">\n");
		html.append("    <button id=\"buttonM\">Highlight Variants</button>\n");
		html.append("    <button id=\"buttonMM\">Highlight Sentiment</button>\n");
		html.append("    <button id=\"buttonMMM\">Highlight Recency</button>\n");
		html.append("    <button id=\"buttonMMMM\">Highlight Questions</button>\n");
		html.append("    <button id=\"buttonMMMMM\">Highlight Commercial Intent</button>\n");
		html.append("    <br>\n");
		data32 += "Word\\tPages With Word\\tAverage Occurances On Page\\tTotal Occurances Across All Pages\\tOccurances on Tracked Page\\tDeficit (versus Average)\\n";
		html.append("   <table id=\"lsa4Table\" class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <th>Word</td>\n");
		html.append("               <th>Pages With Word</th>\n");
		html.append("               <th>Average Occurances On Page</th>\n");
		html.append("               <th>Total Occurances Across All Pages</th>\n");
		html.append("               <th>Occurances on Tracked Page</th>\n");
		html.append("               <th>Deficit (versus Average)</th>\n");		
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( LsaWord c : lsaWords4){
			
			Double delta = c.getAverage() - (c.getTracked());
			String def = "";
			if( delta > 0){
				def = "" + delta;
			}
			html.append("<tr class=\"lsa4Row\"><td class=\"searchable\">" + escapeHtml(c.getWord())  + "</td><td>" + c.getPages() + "</td><td>" + c.getAverage() + "</td><td>" + c.getTotal() + "</td><td>" + c.getTracked() + "</td><td>" + def + "</td></tr>");
			data32 += escapeJs(c.getWord()) + "\\t" + c.getPages() + "\\t" + c.getAverage()  + "\\t" + c.getTotal()  + "\\t" + c.getTracked() + "\\t" + def + "\\n";
			data31 += escapeJs(c.getWord()) + "\\n";
		}
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		
		
		html.append("</div>\n");
		// data33 gets one feed URL per line. This tab has no filter or search box, and the row
		// class stays empty since feeds carry no tracked flag.
		String data33 = "";
		html.append("<div id=\"RssFeeds\" class=\"w3-container w3-border tab\">\n");
		html.append("    <h2>RSS Feeds</h2>\n");
		html.append("    <h3>"+ date + " - " + searchTerms  + "</h3>\n");
		html.append("    <button id=\"button33\">Copy One Per Line URLs</button>\n");
		html.append("    <br>\n");	
		html.append("   <table class=\"datatable tablesorter\">\n");
		html.append("       <thead>\n");
		html.append("           <tr>\n");
		html.append("               <td>Feed URL</td>\n");
		html.append("           </tr>\n");
		html.append("       </thead>\n");
		html.append("       <tbody>\n");
		for( String c : rssFeeds){
			String extra = "";
			html.append("<tr class=\"" + extra + "\"><td><a  rel=\"nofollow\" href=\"" + escapeHtml(c) + "\">" + escapeHtml(c) + "</a></td></tr>");
			data33 += escapeJs(c) + "\\n";
		}
		
		html.append("       </tbody>\n");
		html.append("   </table>\n");
		html.append("</div>\n");
		
		
		// The Keyword Parking tab assembles a random post from the Open Graph tiles in data4 and
		// the video embeds in dataV, shows it in previewCode and puts the source in the sourceCode
		// textarea.
		html.append(""
		+ "<div id=\"KeywordParking\" class=\"w3-container w3-border tab\">\n"
		+ "    <h2>Keyword Parking Tool</h2>\n");
		// The Random buttons use a random subset of the entries, and the Random All buttons use
		// every entry. The HTML buttons wrap the post in a full page with parkingStyles, and the
		// PHP buttons also add include calls for head, header and footer files. Copy Source
		// selects the textarea and runs the copy command.
		html.append(" <style>\n    #sourceCode{\n    	width: 90%;\n    	height: 250px;\n    }\n    "
		+ "#previewCode{\n    	padding: 2px;\n    	width: 90%;\n    	border: 10px dashed black;\n    }"
		+ "\n    </style>\n"
		+ "    <button id=\"randomPost\">Random Post</button>\n"
		+ "    <button id=\"randomHTML\">Random HTML</button>\n"
		+ "    <button id=\"randomPHP\">Random PHP</button>\n"
		+ "    <button id=\"randomAllPost\">Random All Post</button>\n"
		+ "    <button id=\"randomAllHTML\">Random All HTML</button>\n"
		+ "    <button id=\"randomAllPHP\">Random All PHP</button>\n"
		+"    <button id=\"copySource\">Copy Source</button>\n"
		+ "    <br><br>\n"
		+ "    <div id=\"previewCode\"></div>\n"
		+ "	<br>\n"
		+ "    <textarea id=\"sourceCode\"></textarea>\n");
		html.append("</div>\n");
		
		// Here shuffle is a Fisher-Yates shuffle, and popRandom shuffles and pops, removing one
		// random element. rnd(min,max) gives an integer from min up to max minus one, so rnd(1,
		// n+1) with n of 4 yields 1 to 4 items. Each loop pass flips rnd(0,2) to try a tile or a
		// video and retries when that side is used up. Each tile gets a five-tag line before every
		// closing div. rap runs on document ready, after both script blocks have set dataV and
		// data4.
		html.append(""
		+ "<script>\n"
		+"  var parkingStyles = \"<style>\\nimg{ max-width:300px; max-height:200px; }\\n"
		+ ".ogtitle{ font-family:helvetica;font-size:16px; }\\n"
		+ ".ogdescription{ font-family:helvetica;font-size:14px; }\\n"
		+ ".tags{font-family:monospace;font-size:10px;color:#999999;}\\n"
		+ ".ogsource{ font-family:helvetica;font-size:10px;color:#888888; }\\n"
		+ "iframe{ min-height: 500px; display:inline-block; vertical-align:top;}\\n"
		+ ".ogtile{ width: 320px; border: 1px solid #dddddd;padding:10px;margin:10px; min-height: 500px; display:inline-block; vertical-align:top;}\\n"
		+ ".ogtile img{ margin-left: auto; margin-right: auto; }\\n"
		+ "</style>\\n\";\n"
		+ "    function shuffle(a) {\n    	var j, x, i;\n    	for (i = a.length - 1; i > 0; i--) {\n        	j = Math.floor(Math.random() * (i + 1));\n        	x = a[i];\n        	a[i] = a[j];\n        	a[j] = x;\n    	}\n    	return a;\n	}\n"
		+ "	function popRandom(a){\n		shuffle(a);\n		return a.pop();\n	}\n"
		+ "	function tags(){\n    	var tmp = variants.slice();\n    	return \"<div class=\\\"tags\\\">Tags: \" + popRandom(tmp) + \", \" + popRandom(tmp) + \", \" + popRandom(tmp) + \", \" + popRandom(tmp) + \", \" + popRandom(tmp) + \"</div>\\n\";\n    }\n"
		+ "	var post = \"\";\n"
		+ "    function randomContent(){\n"
		+ "    	post = \"\";\n"
		+ "    	var videoArray = dataV.split(\"\\n\");\n"
		+ "    	var ogArray = data4.split(\"\\n\");\n"
		+ "    	var numVideos = rnd(1,videoArray.length+1);\n"
		+ "    	var numOg = rnd(1,ogArray.length+1);\n"
		+ "    	while(numVideos > 0 || numOg > 0){\n"
		+ "    		var onoff = rnd(0,2);\n"
		+ "    		console.log(\"onoff: \" + onoff);\n"
		+ "    		if(onoff == 0){\n"
		+ "    			if(numOg > 0){\n"
		+ "    				var tile = popRandom(ogArray);\n"
		+ "    				tile = tile.replace(new RegExp('</div>', 'gi'), tags() + '</div>');\n"
		+ "    				post += tile + \"\\n\";\n"
		+ "    				numOg--;\n"
		+ "    			}\n"
		+ "    		} else {\n"
		+ "    			if(numVideos > 0){\n"
		+ "    				post += popRandom(videoArray) + \"\\n\";\n"
		+ "    				numVideos--;\n"
		+ "    			}\n"
		+ "    		}\n"
		+ "    	}\n"
		+"    }\n"
		+ "    function randomAllContent(){\n"
		+ "    	post = \"\";\n"
		+ "    	var videoArray = dataV.split(\"\\n\");\n"
		+ "    	var ogArray = data4.split(\"\\n\");\n"
		+ "    	var numVideos = videoArray.length;\n"
		+ "    	var numOg = ogArray.length;\n"
		+ "    	while(numVideos > 0 || numOg > 0){\n"
		+ "    		var onoff = rnd(0,2);\n"
		+ "    		console.log(\"onoff: \" + onoff);\n"
		+ "    		if(onoff == 0){\n"
		+ "    			if(numOg > 0){\n"
		+ "    				var tile = popRandom(ogArray);\n"
		+ "    				tile = tile.replace(new RegExp('</div>', 'gi'), tags() + '</div>');\n"
		+ "    				post += tile + \"\\n\";\n"
		+ "    				numOg--;\n"
		+ "    			}\n"
		+ "    		} else {\n"
		+ "    			if(numVideos > 0){\n"
		+ "    				post += popRandom(videoArray) + \"\\n\";\n"
		+ "    				numVideos--;\n"
		+ "    			}\n"
		+ "    		}\n"
		+ "    	}\n"
		+"    }\n"
		+ "    function rnd(min,max){\n"
		+ "    	return Math.floor(Math.random() * (+max - +min)) + +min; \n"
		+ "    }\n"
		+ "    jQuery(\"#randomPost\").click(function(){\n"
		+ "    	randomContent();\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(post);\n"
		+"    });\n"
		+"   function rap(){\n"
		+ "    	randomAllContent();\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(post);\n"
		+"    }\n"
		+"        jQuery(\"#randomAllPost\").click(function(){\n"
		+ "    	randomAllContent();\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(post);\n"
		+"    });\n"
		+ "    jQuery(\"#randomHTML\").click(function(){\n"
		+ "    	randomContent();\n"
		+ "    	var code = \"<!DOCTYPE html>\\n<html lang=en>\\n\";\n"
		+ "    	code += \"<head>\\n\" + parkingStyles;\n"
		+ "    	code += \"</head>\\n\";\n"
		+ "    	code += \"<body>\\n\";\n"
		+ "    	code += post;\n"
		+ "    	code += \"</body>\\n\";\n"
		+ "    	code += \"</html>\\n\";\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(code);\n"
		+"    });\n"
		+"    jQuery(\"#randomAllHTML\").click(function(){\n"
		+ "    	randomAllContent();\n"
		+ "    	var code = \"<!DOCTYPE html>\\n<html lang=en>\\n\";\n"
		+ "    	code += \"<head>\\n\" + parkingStyles;\n"
		+ "    	code += \"</head>\\n\";\n"
		+ "    	code += \"<body>\\n\";\n"
		+ "    	code += post;\n"
		+ "    	code += \"</body>\\n\";\n"
		+ "    	code += \"</html>\\n\";\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(code);\n"
		+"    });\n"
		+ "    jQuery(\"#randomPHP\").click(function(){\n"
		+ "    	randomContent();\n"
		+ "    	var code = \"<!DOCTYPE html>\\n<html lang=en>\\n\";\n"
		+ "    	code += \"<head>\\n\" + parkingStyles;\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'head.php';\\n\";\n"
		+ "    	code += \"?>\\n\";    \t\n"
		+ "    	code += \"</head>\\n\";\n"
		+ "    	code += \"<body>\\n\";\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'header.php';\\n\";\n"
		+ "    	code += \"?>\\n\";\n"
		+"		code += post;\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'footer.php';\\n\";\n"
		+ "    	code += \"?>\\n\";\n"
		+ "    	code += \"</body>\\n\";\n"
		+ "    	code += \"</html>\\n\";\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(code);\n"
		+"    });\n"
		+"    jQuery(\"#randomAllPHP\").click(function(){\n"
		+ "    	randomAllContent();\n"
		+ "    	var code = \"<!DOCTYPE html>\\n<html lang=en>\\n\";\n"
		+ "    	code += \"<head>\\n\" + parkingStyles;\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'head.php';\\n\";\n"
		+ "    	code += \"?>\\n\";    \t\n"
		+ "    	code += \"</head>\\n\";\n"
		+ "    	code += \"<body>\\n\";\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'header.php';\\n\";\n"
		+ "    	code += \"?>\\n\";\n"
		+"		code += post;\n"
		+ "    	code += \"<?php\\n\";\n"
		+ "    	code += \"include 'footer.php';\\n\";\n"
		+ "    	code += \"?>\\n\";\n"
		+ "    	code += \"</body>\\n\";\n"
		+ "    	code += \"</html>\\n\";\n"
		+ "    	jQuery(\"#previewCode\").html(post);\n"
		+ "    	jQuery(\"#sourceCode\").val(code);\n"
		+"    });\n"
		
		+ "jQuery('#lsa1Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa1Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa2Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa2Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa3Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa3Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa4Table').find('th:eq(5)').trigger('sort');\n"
		+ "jQuery('#lsa4Table').find('th:eq(5)').trigger('sort');\n"
		+ "function openTab(evt, tabName) {\n"
		+ "  var i, x, tablinks;\n"
		+ "  x = document.getElementsByClassName(\"tab\");\n"
		+ "  for (i = 0; i < x.length; i++) {\n"
		+ "    x[i].style.display = \"none\";\n"
		+ "  }\n"
		+ "  tablinks = document.getElementsByClassName(\"tablink\");\n"
		+ "  for (i = 0; i < x.length; i++) {\n"
		+ "    tablinks[i].className = tablinks[i].className.replace(\" w3-red\", \"\");\n"
		+ "  }\n"
		+ "  document.getElementById(tabName).style.display = \"block\";\n"
		+ "  evt.currentTarget.className += \" w3-red\";\n"
		+ "}\n"
		+"</script>\n");
		
	// Highlight JS
		
		html.append("<script type=\"text/javascript\" src=\"https://static-assets.example/lazyload/toastr.min.js\"></script>\n"
		+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://static-assets.example/lazyload/toastr.min.css\">\n"
		+ "<script src=\"https://static-assets.example/lazyload/intersection-observer.js\"></script>\n"
		+ "<script src=\"https://static-assets.example/lazyload/lozad.min.js\"></script>\n");
		// lozad copies data-src into src for lozad images in view and shows a toastr notice on
		// load. variants comes from matchReg, and the four word lists from PrefsUtil go through
		// listify. mark highlights case-insensitively on word boundaries, while hl unhighlights a
		// zone first. chl, as last declared, clears highlights inside searchable elements. Select
		// handlers show only elements with the chosen class. Search handlers use jQuery's
		// :contains, which is case-sensitive. For searchB, three parent steps climb from a span
		// through center and the link to the imageTile div.
		html.append("<script>\n"
		+ "//jQuery(document).ready(function(){\n"
		+ "//    jQuery(\".lozad\").on(\"error\", function(){  jQuery(this).attr('src', 'https://static-assets.example/lazyload/broken.png'); });\n"
		+ "//});\n"
		+ "   toastr.options = { \"progressBar\": true, \"timeOut\": \"1500\" };\n"
		+ "    var observer = lozad('.lozad', {\n"
		+ "        threshold: 0.1, load: function(el) {\n"
		+ "            el.src = el.getAttribute(\"data-src\");\n"
		+ "            el.onload = function() {\n"
		+ "                toastr[\"success\"](el.localName.toUpperCase() + \" \" + el.getAttribute(\"data-index\") + \" lazy loaded.\");\n"
		+ "            }\n"
		+ "        }\n"
		+ "    });\n"
		+ "    var pictureObserver = lozad('.lozad-picture', { threshold: 0.1 });\n"
		+ "    observer.observe();\n"
		+ "    pictureObserver.observe();\n"
		+"var variants = [" + matchReg + "];\n"
		+"function chl(){jQuery(\"span.highlight\").replaceWith(function() { return this.innerHTML; });}\n"
		+"var zones = ['.searchable'];\n"
		+"var sentimentWords = [" + listify(PrefsUtil.getSentimentWords()) + "];\n"
		+"var recencyWords = [" + listify(PrefsUtil.getRecencyWords()) + "];\n"
		+"var questionWords = [" + listify(PrefsUtil.getQuestionWords()) + "];\n"
		+"var commercialWords = [" + listify(PrefsUtil.getCommercialIntentWords()) + "];\n"
		+"function mark(zone,word){\n"
		+"	jQuery(zone).highlight(word,{\n"
		+"  		caseSensitive: false\n"
		+"  		,wordsBoundary: '\\\\b'\n"
		+"  		,className: 'highlight'\n"
		+"		,element: 'span'\n"
		+"		,ignoreDiacritics: false\n"
		+"	});\n"
		+"\n"
		+"}\n"
		+"\n"
		+"function hl(zone,word){\n"
		+"	jQuery(zone).unhighlight();\n"
		+"	mark(zone,word);\n"
		+"}\n"
		+"function hs(){\n"
		+"	jQuery(\".searchable\").each(function() {\n"
		+"   	   var $ref3 = $(this);\n"
		+"		var n;\n"
		+"		for (n = 0; n < sentimentWords.length; n++) { \n"
		+"			var word = sentimentWords[n];\n"
		+"    		mark($ref3,word);\n"
		+"		}\n"
		+"   });\n"
		+"}\n"
		+"function hr(){\n"
		+"	jQuery(\".searchable\").each(function() {\n"
		+"   	   var $ref3 = $(this);\n"
		+"		var n;\n"
		+"		for (n = 0; n < recencyWords.length; n++) { \n"
		+"			var word = recencyWords[n];\n"
		+"    		mark($ref3,word);\n"
		+"		}\n"
		+"   });\n"
		+"}\n"
		+"function hq(){\n"
		+"	jQuery(\".searchable\").each(function() {\n"
		+"   	   var $ref3 = $(this);\n"
		+"		var n;\n"
		+"		for (n = 0; n < questionWords.length; n++) { \n"
		+"			var word = questionWords[n];\n"
		+"    		mark($ref3,word);\n"
		+"		}\n"
		+"   });\n"
		+"}\n"
		+"function hc(){\n"
		+"	jQuery(\".searchable\").each(function() {\n"
		+"   	   var $ref3 = $(this);\n"
		+"		var n;\n"
		+"		for (n = 0; n < commercialWords.length; n++) { \n"
		+"			var word = commercialWords[n];\n"
		+"    		mark($ref3,word);\n"
		+"		}\n"
		+"   });\n"
		+"}\n"
		+"function hv(){\n"
		+"	jQuery(\".searchable\").each(function() {\n"
		+"   	   var $ref3 = $(this);\n"
		+"		var n;\n"
		+"		for (n = 0; n < variants.length; n++) { \n"
		+"			var word = variants[n];\n"
		+"    		mark($ref3,word);	\n"
		+"		}\n"
		+"   });\n"
		+"}\n"
		+"function chl(){\n"
		+"		jQuery(\".searchable\").unhighlight();\n"
		+"}\n"
		+"jQuery('#select0').on('change', function() { $ref = this.value; if(\"show_all\" == $ref){ jQuery('.variantRow').show(); } else { jQuery('.variantRow').hide();jQuery('.' + $ref).show(); }});\n"
		+"jQuery('#select1').on('change', function() { $ref = this.value; if(\"show_all\" == $ref){ jQuery('.variantCell').show(); } else { jQuery('.variantCell').hide();jQuery('.' + $ref).show(); }});\n"
		+"jQuery('#select2').on('change', function() { $ref = this.value; if(\"show_all\" == $ref){ jQuery('.ogtile').show(); } else { jQuery('.ogtile').hide();jQuery('.' + $ref).show(); }});\n"
		+"jQuery('#select3').on('change', function() { $ref = this.value; if(\"show_all\" == $ref){ jQuery('.imageTile').show(); } else { jQuery('.imageTile').hide();jQuery('.' + $ref).show(); }});\n"
		+"jQuery('#select4').on('change', function() { $ref = this.value; if(\"show_all\" == $ref){ jQuery('.linkTile').show(); } else { jQuery('.linkTile').hide();jQuery('.' + $ref).show(); }});\n"
		+"jQuery('#searchA').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.ogtile').show(); } else { jQuery('.ogtile').hide();jQuery('.ogtile:contains('+$ref+')').show();hl('.ogdescription',$ref);hl('.ogtitle a',$ref); } });\n"
		+"jQuery('#searchB').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.imageTile').show(); } else { jQuery('.imageTile').hide();jQuery('.filename:contains('+$ref+')').parent().parent().parent().show();jQuery('.altText:contains('+$ref+')').parent().parent().parent().show();hl('.imageTile * span',$ref); } });\n"
		+"jQuery('#searchC').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.linkTile').show(); } else { jQuery('.linkTile').hide();jQuery('.linkTile:contains('+$ref+')').show(); } });\n"
		+"jQuery('#search1').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.titleRow').show();chl(); } else { jQuery('.titleRow').hide();jQuery('.titleRow:contains('+$ref+')').show();hl('#Titles * td',$ref); } });\n"
		+"jQuery('#search2').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h1Row').show();chl(); } else { jQuery('.h1Row').hide();jQuery('.h1Row:contains('+$ref+')').show();hl('#H1s * td',$ref); } });\n"
		+"jQuery('#search3').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h2Row').show();chl(); } else { jQuery('.h2Row').hide();jQuery('.h2Row:contains('+$ref+')').show();hl('#H2s * td',$ref); } });\n"
		+"jQuery('#search4').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h3Row').show();chl(); } else { jQuery('.h3Row').hide();jQuery('.h3Row:contains('+$ref+')').show();hl('#H3s * td',$ref); } });\n"
		+"jQuery('#search5').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h4Row').show();chl(); } else { jQuery('.h4Row').hide();jQuery('.h4Row:contains('+$ref+')').show();hl('#H4s * td',$ref); } });\n"
		+"jQuery('#search6').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h5Row').show();chl(); } else { jQuery('.h5Row').hide();jQuery('.h5Row:contains('+$ref+')').show();hl('#H5s * td',$ref); } });\n"
		+"jQuery('#search7').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.h6Row').show();chl(); } else { jQuery('.h6Row').hide();jQuery('.h6Row:contains('+$ref+')').show();hl('#H6s * td',$ref); } });\n"
		+"jQuery('#search8').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.mdRow').show();chl(); } else { jQuery('.mdRow').hide();jQuery('.mdRow:contains('+$ref+')').show();hl('#MetaD * td',$ref); } });\n"
		+"jQuery('#search9').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.mkRow').show();chl(); } else { jQuery('.mkRow').hide();jQuery('.mkRow:contains('+$ref+')').show();hl('#MetaK * td',$ref); } });\n"
		+"jQuery('#search10').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.lsa1Row').show(); } else { jQuery('.lsa1Row').hide();jQuery('.lsa1Row:contains('+$ref+')').show();hl('.lsa1Row td',$ref); } });\n"
		+"jQuery('#search11').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.lsa2Row').show(); } else { jQuery('.lsa2Row').hide();jQuery('.lsa2Row:contains('+$ref+')').show();hl('.lsa2Row td',$ref); } });\n"
		+"jQuery('#search12').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.lsa3Row').show(); } else { jQuery('.lsa3Row').hide();jQuery('.lsa3Row:contains('+$ref+')').show();hl('.lsa3Row td',$ref); } });\n"
		+"jQuery('#search13').on('keyup', function() { $ref = this.value; if(\"\" == $ref){ jQuery('.lsa4Row').show(); } else { jQuery('.lsa4Row').hide();jQuery('.lsa4Row:contains('+$ref+')').show();hl('.lsa4Row td',$ref); } });\n"
		+"jQuery(\"#buttonA\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonB\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonC\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonD\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonE\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonF\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonG\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonH\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonI\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonJ\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonK\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonL\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonM\").click(function(){chl();hv();});\n"
		+"jQuery(\"#buttonAA\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonBB\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonCC\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonDD\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonEE\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonFF\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonGG\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonHH\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonII\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonJJ\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonKK\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonLL\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonMM\").click(function(){chl();hs();});\n"
		+"jQuery(\"#buttonAAA\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonBBB\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonCCC\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonDDD\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonEEE\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonFFF\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonGGG\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonHHH\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonIII\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonJJJ\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonKKK\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonLLL\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonMMM\").click(function(){chl();hr();});\n"
		+"jQuery(\"#buttonAAAA\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonBBBB\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonCCCC\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonDDDD\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonEEEE\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonFFFF\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonGGGG\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonHHHH\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonIIII\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonJJJJ\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonKKKK\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonLLLL\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonMMMM\").click(function(){chl();hq();});\n"
		+"jQuery(\"#buttonAAAAA\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonBBBBB\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonCCCCC\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonDDDDD\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonEEEEE\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonFFFFF\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonGGGGG\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonHHHHH\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonIIIII\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonJJJJJ\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonKKKKK\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonLLLLL\").click(function(){chl();hc();});\n"
		+"jQuery(\"#buttonMMMMM\").click(function(){chl();hc();});\n"
		+"jQuery(\"#copySource\").click(function(){jQuery(\"#sourceCode\").select().each(function () {  document.execCommand('copy'); });});\n"
		+"jQuery(\"#buttonVV\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(dataV).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button1\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data1).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button2\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data2).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button3\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data3).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button4\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data4).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button5\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data5).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button6\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data6).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button7\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data7).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button8\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data8).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button9\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data9).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button10\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data10).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button11\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data11).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button12\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data12).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button13\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data13).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button14\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data14).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button15\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data15).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button16\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data16).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button17\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data17).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button18\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data18).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button19\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data19).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button20\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data20).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button21\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data21).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button22\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data22).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button23\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data23).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button24\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data24).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button25\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data25).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button26\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data26).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button27\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data27).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button28\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data28).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button29\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data29).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button30\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data30).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button31\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data31).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button32\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data32).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(\"#button33\").click(function(){jQuery(\"<textarea/>\").appendTo(\"body\").val(data33).select().each(function () {  document.execCommand('copy'); }).remove();});\n"
		+"jQuery(document).ready(function(){ openTab(event,'Variations'); });\n"
		+"hv();\n"
		+"var dataV = \"" + dataV + "\";\n"
		+"var data1 = \"" + data1 + "\";\n"
		+"var data2 = \"" + data2 + "\";\n"
		+"var data3 = \"" + data3 + "\";\n"
		+"var data4 = \"" + data4.replace("\n", "\\n") + "\";\n"
		+"var data5 = \"" + data5.replace("\n", "\\n") + "\";\n"
		+"var data6 = \"" + data6 + "\";\n"
		+"var data7 = \"" + data7 + "\";\n"
		+"var data8 = \"" + data8 + "\";\n"
		+"var data9 = \"" + data9 + "\";\n"
		+"var data10 = \"" + data10 + "\";\n"
		+"var data11 = \"" + data11 + "\";\n"
		+"var data12 = \"" + data12 + "\";\n"
		+"var data13 = \"" + data13 + "\";\n"
		+"var data14 = \"" + data14 + "\";\n"
		+"var data15 = \"" + data15 + "\";\n"
		+"var data16 = \"" + data16 + "\";\n"
		+"var data17 = \"" + data17 + "\";\n"
		+"var data18 = \"" + data18 + "\";\n"
		+"var data19 = \"" + data19 + "\";\n"
		+"var data20 = \"" + data20 + "\";\n"
		+"var data21 = \"" + data21 + "\";\n"
		+"var data22 = \"" + data22 + "\";\n"
		+"var data23 = \"" + data23 + "\";\n"
		+"var data24 = \"" + data24 + "\";\n"
		+"var data25 = \"" + data25 + "\";\n"
		+"var data26 = \"" + data26 + "\";\n"
		+"var data27 = \"" + data27 + "\";\n"
		+"var data28 = \"" + data28 + "\";\n"
		+"var data29 = \"" + data29 + "\";\n"
		+"var data30 = \"" + data30 + "\";\n"
		+"var data31 = \"" + data31 + "\";\n"
		+"var data32 = \"" + data32 + "\";\n"
		+"var data33 = \"" + data33 + "\";\n"
		+"jQuery(document).ready(function(){ rap(); });\n"
		+ "jQuery(\"#variationsH2\").html(\"Variations\");\n"
		+ "</script>\n");
		html.append( "\n</body>\n</html>\n");
		// The page is returned as one string; the caller decides where it is written or served.
		return html.toString();
	}
	
	// Turns newline-separated words into a comma-separated list of quoted JS strings
	public static String listify(String input){
		StringBuilder sb = new StringBuilder();
		if( input != null ){
			String [] lines = input.split("\n");
			for(String w : lines) {
				if( ! w.trim().equals("")){
				if(sb.length() > 0){
					sb.append(",");
				}
				sb.append("'").append(escapeJs(w.replaceAll("'",".")))
				.append("'");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Replaces the five characters that carry meaning in HTML text and quoted attributes with
	 * entities and leaves every other character unchanged. Example: a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. A null input returns null, which concatenation prints as the text null.
	 */
	private static String escapeHtml(String s){
		if( s == null ){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char ch = s.charAt(i);
			switch(ch){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Escapes a string for use inside a single- or double-quoted JavaScript literal. Brackets
	 * become hex escapes so the text cannot form a closing script tag, and newlines, carriage
	 * returns and the two Unicode line and paragraph separators become escape sequences so the
	 * literal stays on one line. Example: a line break followed by </b> turns into backslash-n,
	 * then backslash-x3C, /b, and backslash-x3E. A null input returns null.
	 */
	private static String escapeJs(String s){
		if( s == null ){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char ch = s.charAt(i);
			switch(ch){
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}
