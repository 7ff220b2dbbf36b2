/*
 * Holds one automated report's settings and drives it through the shared UI. detectAutoTxt parses
 * key=value lines from auto.txt on the user's Desktop and deletes the file; when search terms and
 * a tracked domain are both present, it stores the report in CoraContext.autoReport.
 * runCannedReport copies the values into the CoraContext controls through handleSwitches, then
 * queues the search and the correlate button on the FX thread. attemptToForceURL fetches a given
 * page into CoraContext.comp and records its host, and getGoogleSearchURL builds the matching
 * query URL from the same fields.
 */
package elvabex.model;

import elvabex.CoraContext;
import elvabex.bots.CoraBot;
import elvabex.handlers.SearchButtonEventHandler;
import elvabex.util.CountryLangUtil;
import elvabex.util.FileUtil;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;

public class CannedReport {

	/**
	 * Item name selected in CoraContext.modeSelect; when it is blank, switchIndex falls back to
	 * "Desktop".
	 */
	private String index = null;

	private String profile = null;
	private String searchTerms = null;
	private String trackedDomain = null;
	private String country = null;
	/**
	 * Location text that goes into nearTextField and into the query's near parameter.
	 */
	private String near = null;		
	private String language = null;
	private String forcedURL = null;

	public String getSearchTerms() {
		return this.searchTerms;
	}

	public String getTrackedDomain() {
		return this.trackedDomain;
	}

	public String getCountry() {
		return this.country;
	}

	public String getNear() {
		return this.near;
	}

	public String getLanguage() {
		return this.language;
	}
	
	public String getForcedURL() {
		return this.forcedURL;
	}
	
	public String getProfile() {
		return this.profile;
	}
	
	public String getIndex() {
		return this.index;
	}

	public void setSearchTerms(String input) {
		this.searchTerms = input;
	}

	public void setTrackedDomain(String input) {
		this.trackedDomain = input;
	}

	public void setCountry(String input) {
		this.country = input;
	}

	public void setNear(String input) {
		this.near = input;
	}

	public void setLanguage(String input) {
		this.language = input;
	}
	
	public void setForcedURL(String input) {
		this.forcedURL = input;
	}
	
	public void setProfile(String input) {
		this.profile = input;
	}
	
	public void setIndex(String input) {
		this.index = input;
	}
	
	public void handleSwitches() {
		// Each step writes a JavaFX control or the saved domains. Blank fields leave the profile,
		// forced URL and search text untouched but reset the mode, language, country and near to
		// their defaults.
		Runnable switches = new Runnable() {
			@Override
			public void run() {
				switchProfile();
				switchIndex();
				switchCountry();
				switchLanguage();
				switchNear();
				switchForcedURL();
				switchSearchTerms();
				alterSettings();		// Keep last
			}
		};
		// AutoTask calls this on the FX thread and searches right after, so the switches must be set by then.
		if (Platform.isFxApplicationThread()) {
			switches.run();
		} else {
			Platform.runLater(switches);
		}
	}
	
	public void switchProfile() {
		if (this.profile != null && !(this.profile.trim().isEmpty())) {
			CoraContext.profileChoiceBox.getSelectionModel().select(this.profile);
		}
	}
		
	public void switchIndex() {
		if (this.index != null && !(this.index.trim().isEmpty())) {
			CoraContext.modeSelect.getSelectionModel().select(this.index);
		} else {
			// Default:
			CoraContext.modeSelect.getSelectionModel().select("Desktop");
		}
	}
	
	public void switchLanguage() {
		if (this.language != null && !(this.language.trim().isEmpty())) {
			// Language is a code key in googleLanguageCodes, and the mapped value is the item
			// selected. An unknown code only logs and keeps the previous selection.
			if (CountryLangUtil.googleLanguageCodes.containsKey(this.language)) {
				CoraContext.languageChoiceBox.getSelectionModel().select(CountryLangUtil.googleLanguageCodes.get(this.language));
			} else { 
				LogUtil.error("Unknown Language Code: " + this.language);
			}
		} else {
			LogUtil.debug("No Language Auto Set");
			// A blank code selects the placeholder item, whose text starts with a space.
			CoraContext.languageChoiceBox.getSelectionModel().select(" No Language");
		}
	}

	public void switchCountry() {
		if (this.country != null && !(this.country.trim().isEmpty())) {
			// The code is upper-cased before the lookup, so lower-case and upper-case codes reach
			// the same map entry; the mapped value is the item selected.
			CoraContext.countryChoiceBox.getSelectionModel().select(CountryLangUtil.googleCountryCodes.get(this.country.toUpperCase()));
		} else {
			CoraContext.countryChoiceBox.getSelectionModel().select(" No Country");
		}
	}
	
	public void switchForcedURL() {
		// Left as is when blank, so a forced URL entered earlier stays; switchNear, by contrast,
		// clears its field.
		if (this.forcedURL != null && !(this.forcedURL.trim().isEmpty())) {
			CoraContext.forceUrlTextField.setText(this.forcedURL);
		}
	}
	
	public void switchNear() {
		if (this.near != null && !(this.near.trim().isEmpty())) {
			CoraContext.nearTextField.setText(this.near);
		} else {
			// Cleared so that a location from an earlier report is not reused.
			CoraContext.nearTextField.setText("");
		}
	}
		
	public void switchSearchTerms() {
		if (this.searchTerms != null && !(this.searchTerms.trim().isEmpty())) {
			CoraContext.searchInput.setText(this.searchTerms);
		}
	}

	// When no page has been forced, the tracked domain becomes the only saved domain.
	public void alterSettings() {
		// comp is non-null, for example, after attemptToForceURL succeeds. Otherwise the saved
		// domains are replaced entirely by the single tracked domain.
		if (CoraContext.comp == null) {
			List<String> list = new CopyOnWriteArrayList<String>();
			list.add(this.trackedDomain);
			MyDomainsUtil.saveMyDomains(list);
		}
	}
			
	/**
	 * Fetches the forced URL and adds it as the competitor page, tracking its host.
	 */
	public void attemptToForceURL() {
		if (this.forcedURL != null && !(this.forcedURL.isEmpty())) {
			// comp is created before the fetch so the bot is built around it, and both early
			// returns below reset it to null.
			CoraContext.comp = new SearchResult();
			CoraContext.comp.setUrl(this.forcedURL);
			
			// Fetch the page through the bot.
			CoraBot b = new CoraBot(CoraContext.comp);
			WebPage p = b.get(this.forcedURL);
			
			// A malformed URL is logged and the forced page is dropped.
			URL u = null;
			try {
				u = new URL(this.forcedURL);
			} catch (Exception ex) {
				LogUtil.error("Invalid Forced URL: " + this.forcedURL);
				CoraContext.comp = null;
				return;
			}
			String host = u.getHost();
			// add this to tracked domains if not there already	
			boolean found = false;
			MyDomainsUtil.loadMyDomains();	// Refresh from disk
			for (String domain : CoraContext.myDomains) {
				if (forcedURL.contains(domain)) {
					found = true;
				}
			}
			if (!found) {
				CoraContext.myDomains.add(host.replaceAll("www\\.", ""));
			}
			// This is saved before the null-page check, so the domain list is updated even when
			// the fetch returns nothing.
			MyDomainsUtil.saveMyDomains(CoraContext.myDomains);
			
			// The bot returns no page after an abort; the forced page is then dropped.
			if (p == null) {
				CoraContext.comp = null;
				return;
			}
			String html = p.getHtml();
			
			// Set fields
			CoraContext.comp.setSummary(WebPageUtil.parseMetaDescription(html));
			CoraContext.comp.setLinkText(WebPageUtil.parseTitleTag(html));
			CoraContext.comp.setDisplayUrl(this.forcedURL);
			
			// The forced page is marked as an organic result with no site links, and
			// detectTrackedDomains then reruns over the updated list.
			CoraContext.comp.setNumberOfSiteLinks(0);
			CoraContext.comp.setOrganicWebsite();
			CoraContext.comp.setWebPage(p);
			LogUtil.highlight("Page Added To Top 100 Results: " + CoraContext.comp.getUrl());
			MyDomainsUtil.detectTrackedDomains();
		}
	}

	/**
	 * Every "/ncr" in the preferred base is replaced by "/", so "search?" follows a slash. The
	 * terms "red shoes" with a country and language set give base +
	 * search?num=100&q=red+shoes&gl=<country code>&hl=<language code>. A non-empty near adds
	 * &near=, and an empty country or language adds no parameter.
	 */
	public String getGoogleSearchURL() {
		String defaultGoogle = PrefsUtil.getDefaultGoogle().trim();
		String url;
		
		defaultGoogle = defaultGoogle.replace("/ncr", "/");

		String defaultCountryCode = "";
		String defaultLanguageCode = "";
		
		if (country != null) {
			defaultCountryCode = CountryLangUtil.lookupCountryCode(this.country);
		}
		
		if (language != null) {
			defaultLanguageCode = CountryLangUtil.lookupLanguageCode(this.language);
		}
		
		String gcc = "";
		if (country != null && !country.isEmpty()) {
			LogUtil.info("Converting " + this.country + " to " + defaultCountryCode);
			gcc = "&gl=" + defaultCountryCode;
		}
			
		String hl = "";
		if (language != null && !language.isEmpty()) {
			LogUtil.info("Converting " + this.language + " to " + defaultLanguageCode);
			hl = "&hl=" + defaultLanguageCode;
		}
		
		url = defaultGoogle + "search?num=" + 100 + "&q=" + encode(this.searchTerms) + gcc + hl;
		if (near != null && !(near.isEmpty())) {
			url = url +	"&near=" + encode(near);
		}
		return url;
	}
	
	/**
	 * Uses URLEncoder, so spaces become + and reserved characters become percent escapes. Null is
	 * returned as null, and on an encoding error the raw input comes back.
	 */
	public static String encode(String input) {
		if (input != null) {
			try {
				input = URLEncoder.encode(input, "UTF8");
			} catch (Exception ex) {}
			
		}
		return input;
	}
	
	public static void runCannedReport(CannedReport cr) {
		CoraContext.cannedReport = cr;
		// In AutoTask's order: the switches, the search, then Get Data. The last two are queued on
		// the FX thread, so they follow the switches even when those are queued too.
		cr.handleSwitches();
		Platform.runLater(() -> {
			SearchButtonEventHandler.doit();
			// fire() runs the button's action handlers on this FX thread, after doit has returned.
			CoraContext.correlateFactorsButton.fire();
		});
	}
	
	// Keys read from auto.txt
	private static final Pattern searchTermsPat = Pattern.compile("search_terms=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	/**
	 * Each pattern captures the rest of the line after its key. The key matches in any letter case
	 * and anywhere in a line, only the first match per key is used, and the value is not trimmed.
	 */
	private static final Pattern trackedDomainPat = Pattern.compile("tracked_domain=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern nearPat = Pattern.compile("near=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern languagePat = Pattern.compile("language=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern countryPat = Pattern.compile("country=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern forcedUrlPat = Pattern.compile("forced_url=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern profilePat = Pattern.compile("profile=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	private static final Pattern indexPat = Pattern.compile("index=([^\\n]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	
	/**
	 * Returns true whenever a readable and writable auto.txt exists, even if it lacks the required
	 * keys. The file is then deleted and autoReportInitialized is set.
	 */
	public static boolean detectAutoTxt() {
		boolean result = false;
		// Do we have an auto.txt on the Desktop?
		File autoTxt = new File(PrefsUtil.getUserHome() + "/Desktop/auto.txt");
		if (autoTxt.exists() && autoTxt.canRead() && autoTxt.canWrite()) {
			LogUtil.debug("===================================> AUTO.TXT DETECTED");
			String text = FileUtil.readTextFile(autoTxt);
			LogUtil.highlight(text);
			Matcher m1 = searchTermsPat.matcher(text);
			Matcher m2 = trackedDomainPat.matcher(text);
			Matcher m3 = nearPat.matcher(text);
			Matcher m4 = languagePat.matcher(text);
			Matcher m5 = countryPat.matcher(text);
			Matcher m6 = forcedUrlPat.matcher(text);
			Matcher m7 = profilePat.matcher(text);
			Matcher m8 = indexPat.matcher(text);
			String searchTerms = null;
			String trackedDomain = null;
			String near = null;
			String language = null;
			String country = null;
			String forcedUrl = null;
			String profile = null;
			String index = null;
			
			if (m1.find()) {
				searchTerms = m1.group(1);
				// A key followed only by whitespace counts as missing; the same rule applies to
				// every key below.
				if (searchTerms != null && searchTerms.trim().isEmpty()) {searchTerms = null;}
			}
			if (m2.find()) {
				trackedDomain = m2.group(1);
				if (trackedDomain != null && trackedDomain.trim().isEmpty()) {trackedDomain = null;}
			}
			if (m3.find()) {
				near = m3.group(1);
				if (near != null && near.trim().isEmpty()) { near = null; }
			}
			if (m4.find()) {
				language = m4.group(1);
				if (language != null && language.trim().isEmpty()) { language = null; }
			}
			if (m5.find()) {
				country = m5.group(1);
				if (country != null && country.trim().isEmpty()) { country = null; }
			}
			if (m6.find()) {
				forcedUrl = m6.group(1);
				if (forcedUrl != null && forcedUrl.trim().isEmpty()) { forcedUrl = null; }
			}
			if (m7.find()) {
				profile = m7.group(1);
				if (profile != null && profile.trim().isEmpty()) { profile = null; }
			}
			if (m8.find()) {
				index = m8.group(1);
				if (index != null && index.trim().isEmpty()) { index = null; }
			}
			
			CannedReport cr = new CannedReport();
			if (searchTerms != null) {
				cr.setSearchTerms(searchTerms);
			}
			if (trackedDomain != null) {
				cr.setTrackedDomain(trackedDomain);
			}
			if (near != null) {
				cr.setNear(near);
			}
			if (language != null) {
				cr.setLanguage(language);
			}
			if (country != null) {
				cr.setCountry(country);
			}
			if (forcedUrl != null) {
				cr.setForcedURL(forcedUrl);
			}
			if (profile != null) {
				cr.setProfile(profile);
			}
			if (index != null) {
				cr.setIndex(index);
			}
			
			// Only a report with both search terms and a tracked domain is published. Otherwise
			// the parsed values are dropped, but the method still returns true.
			if (cr.getSearchTerms() != null && cr.getTrackedDomain() != null) { 
				CoraContext.autoReport = cr;
			}
			// Delete auto.txt immediately.
			autoTxt.delete();
			
			result = true;
			CoraContext.autoReportInitialized = true;
		}
		return result;
	}
}
