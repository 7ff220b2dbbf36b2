/*
 * Keeps the user's word and domain lists in shared CopyOnWriteArrayList fields on CoraContext. The
 * load methods rebuild a field from preferences or, for stop words, from stopwords.txt under
 * PrefsUtil.getCoraHome(). The save methods write edited lists back using the separator their
 * loader splits on. Saving does not touch the CoraContext fields, so a load call is needed before
 * saved changes take effect. detectTrackedDomains parses the page in the search browser into
 * numbered results for the selected mode, reloads the tracked domains and logs each result whose
 * URL or host matches one.
 */
package elvabex.util;


import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyDomainsUtil {

	public static void loadMyStopWords() {

		// The default list is written only when the file is missing; an existing empty file is
		// left as is, and the check below supplies the defaults in memory instead.
		File in = new File(PrefsUtil.getCoraHome(), "stopwords.txt");
		if (!in.exists()) {
			try {
				FileUtil.saveTextFile(in, "the\nand\nbut\nwith\nyour\nyou\nfor\ncom\na\nor\nan\nin\nare\nall\nhas\nhave\nour\nwho\nof\nif\nhe\nbeen\nany\ncan\nfrom\nget\nwill\nthan\ntheir\ninc\nwas\nout\nneed\nher\nshe\nhim");
			} catch (Exception e) {}
		}
		String content = FileUtil.readTextFile(in);
		if (content.trim().isEmpty()) {
			content = "the\nand\nbut\nwith\nyour\nyou\nfor\ncom\na\nor\nan\nin\nare\nall\nhas\nhave\nour\nwho\nof\nif\nhe\nbeen\nany\ncan\nfrom\nget\nwill\nthan\ntheir\ninc\nwas\nout\nneed\nher\nshe\nhim";
		}
		// Runs of newlines count as one separator, so blank lines add no entries; a leading
		// newline still yields an empty first element, which the trim check drops.
		String[] vals = content.split("\n+");
		
		// A new list replaces the field rather than clearing it, so code holding the previous list
		// keeps its old contents.
		CoraContext.myStopWords = new CopyOnWriteArrayList<String>();
		if ((vals != null) && (vals.length > 0)) {
			for (String val: vals) {
				if ((val != null) && !val.trim().isEmpty()) {
					// Duplicates are checked on the untrimmed text and stored untrimmed, so "the"
					// and " the" both end up in the list.
					if (!CoraContext.myStopWords.contains(val)) {
						CoraContext.myStopWords.add(val);
					}
				}
			}
		}
	}

	public static void loadMyCompetitors() {
		String[] vals = PrefsUtil.getCompetitors().split("\n");
		CoraContext.competitorDomains = new CopyOnWriteArrayList<String>();
		if ((vals != null) && (vals.length > 0)) {
			for (String val: vals) {
				if ((val != null) && !val.trim().isEmpty()) {
					if (!CoraContext.competitorDomains.contains(val)) {
						CoraContext.competitorDomains.add(val);
					}
				}
			}
		}
	}

	public static void loadMyDomains() {

		// Splits on the same ";" that saveMyDomains joins with, so a saved list loads back in
		// order; an empty preference gives one empty element and so an empty list.
		String[] vals = PrefsUtil.getMyDomains().split(";");
		CoraContext.myDomains = new CopyOnWriteArrayList<String>();
		if ((vals != null) && (vals.length > 0)) {
			for (String val: vals) {
				if ((val != null) && !val.trim().isEmpty()) {
					if (!CoraContext.myDomains.contains(val)) {
						CoraContext.myDomains.add(val);
					}
				}
			}
		}
	}

	public static void loadMyBannedDomains() {
		String[] vals = PrefsUtil.getMyBannedDomains().split(";");
		
		CoraContext.myBannedDomains = new CopyOnWriteArrayList<String>();
		if ((vals != null) && (vals.length > 0)) {
			for (String val: vals) {
				if ((val != null) && !val.trim().isEmpty()) {
					if (!CoraContext.myBannedDomains.contains(val)) {
						CoraContext.myBannedDomains.add(val);
					}
				}
			}
		}
	}

	public static void loadSlowRenderDomains() {
		String[] vals = PrefsUtil.getSlowRenderDomains().split(";");
		
		CoraContext.slowRenderDomains = new CopyOnWriteArrayList<String>();

		if ((vals != null) && (vals.length > 0)) {
			for (String val: vals) {
				if ((val != null) && !val.trim().isEmpty()) {
					if (!CoraContext.slowRenderDomains.contains(val)) {
						CoraContext.slowRenderDomains.add(val);
					}
				}
			}
		}
		
		// These three hosts are added after the user's entries on every load, so they return even
		// when a saved list leaves them out.
		if (!CoraContext.slowRenderDomains.contains("www.bbb.org")) {
			CoraContext.slowRenderDomains.add("www.bbb.org");
		}

		if (!CoraContext.slowRenderDomains.contains("www.agoda.com")) {
			CoraContext.slowRenderDomains.add("www.agoda.com");
		}

		if (!CoraContext.slowRenderDomains.contains("www.instagram.com")) {
			CoraContext.slowRenderDomains.add("www.instagram.com");
		}

	}

	/**
	 * Keeps only non-blank entries, so ["a.com", " ", "b.com"] is stored as "a.com;b.com"; a null
	 * list leaves the preference unchanged.
	 */
	public static void saveMyDomains(List<String> input) {

		if (input != null) {
			StringBuilder sb = new StringBuilder();

			for (String temp: input) {
				if (temp != null && !temp.trim().isEmpty()) {
					if (sb.length() > 0) {
						sb.append(";");
					}
					sb.append(temp);
				}
			}
			PrefsUtil.setMyDomains(sb.toString());
		}

	}

	public static void saveMyStopWords(List<String> input) {

		if (input != null) {
			StringBuilder sb = new StringBuilder();
			// Writes to the file loadMyStopWords reads, one word per line; saving an empty list
			// writes an empty file, and the next load falls back to the built-in defaults.
			File out = new File(PrefsUtil.getCoraHome(), "stopwords.txt");
			for (String temp: input) {
				if (temp != null && !temp.trim().isEmpty()) {
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(temp);
				}
			}
			FileUtil.saveTextFile(out, sb.toString());
		}

	}

	public static void saveMyBannedDomains(List<String> input) {

		if (input != null) {
			StringBuilder sb = new StringBuilder();

			for (String temp: input) {
				if (temp != null && !temp.trim().isEmpty()) {
					if (sb.length() > 0) {
						sb.append(";");
					}
					sb.append(temp);
				}
			}
			PrefsUtil.setMyBannedDomains(sb.toString());
		}

	}

	public static void saveSlowRenderDomains(List<String> input) {

		if (input != null) {
			StringBuilder sb = new StringBuilder();

			for (String temp: input) {
				if (temp != null && !temp.trim().isEmpty()) {
					if (sb.length() > 0) {
						sb.append(";");
					}
					sb.append(temp);
				}
			}
			PrefsUtil.setSlowRenderDomains(sb.toString());
		}

	}


	public static void detectTrackedDomains() {
		LogUtil.warn("detectTrackedDomains fired!");

		try {
			LogUtil.rows = 0;
			// The script from JQuery.getSource() runs in the main frame before the HTML is read;
			// get() throws if there is no frame, and the catch below logs it.
			CoraContext.searchBrowser.mainFrame().get().executeJavaScript(JQuery.getSource());
			String html = CoraContext.searchBrowser.mainFrame().get().html();
			String mode = CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString();

			List<SearchResult> searchResults = new CopyOnWriteArrayList<SearchResult>();

			String url = CoraContext.searchBrowser.url();
			String userAgent = CoraContext.searchBrowser.userAgent();
			Search search = new Search();
			search.setHtml(html);
			search.setUserAgent(userAgent);
			search.setUrl(url);
			search.setSearch(GoogleUtil.parseSearchFromUrl(url));

			LogUtil.info(DebugUtil.getSearchDebugString(search));

			if ("Desktop".equalsIgnoreCase(mode)) {
				LogUtil.debug("parsing desktop:");
				searchResults = ChromeUtil.parseDesktopSearchResults(search, html, true);
			} else if ("Mobile".equalsIgnoreCase(mode)) {
				LogUtil.debug("parsing mobile:");
				searchResults = ChromeUtil.parseMobileSearchResults(search, html, true);
			} else {
				LogUtil.error("Unknown mode:" + mode);
			}
			
			LogUtil.info("Search Results Found: " + searchResults.size());

			int i = 0;
			for (SearchResult sr: searchResults) {
				i++;
				// Every parsed result contributes its raw block and match words, even one dropped
				// just below for a blank URL or summary.
				search.getResultBlocks().add(sr.getRaw());
				search.getMatchWords().addAll(sr.getMatchWords());
				
				if ((sr.getUrl() == null) || sr.getUrl().trim().isEmpty()) {
					continue;
				}
				if ((sr.getSummary() == null) || sr.getSummary().trim().isEmpty()) {
					continue;
				}

				search.getSearchResults().add(sr);
			}

			// Ordinals are 1-based over kept results only: of three parsed results where the
			// second lacks a summary, the kept two get 1 and 2.
			int ord = 1;
			for (SearchResult r: search.getSearchResults()) {
				r.setOrdinal(ord);
				ord++;
			}

			String found = "";
			// Reloaded here so matching uses the currently saved preference.
			loadMyDomains();
			
			for (SearchResult result: search.getSearchResults()) {

				if ((result.getUrl() != null) && (result.getUrl().startsWith("http"))) {
					String u = result.getUrl();

					// Only URLs starting with "http" (https included) are parsed; a malformed one
					// throws and ends the whole matching loop through the catch.
					URL uu = new URL(u);
					String domain = uu.getHost();

					for (String input : CoraContext.myDomains) {
						if (input.startsWith("http")) {
							// full URL entries must match the result URL exactly
							if ((input != null) && !input.trim().isEmpty() && (u.equalsIgnoreCase(input))) {
								found = "Tracked URL: " + input + " found at #" + result.getOrdinal();
								LogUtil.highlight(found);

							}
						} else {
							// domain entries match the host with or without a "www." prefix
							if ((input != null) && !input.trim().isEmpty() && ((input.equalsIgnoreCase(domain)) || (("www." + input).equalsIgnoreCase(domain)))) {
								found = "Tracked Domain: " + input + " found at #" + result.getOrdinal() + "   " + result.getUrl();
								LogUtil.highlight(found);

							}
						}
					}

				}
			}

			// found keeps only the last match text and serves here as a flag for whether anything
			// matched.
			if (found.isEmpty()) {
				LogUtil.info("Tracked Domain: No tracked domains found in results.");
			}
		} catch (Exception ex) {
			LogUtil.error("MyDomainsUtil detectTrackedDomains() Error: ", ex);
		}
	}

}
