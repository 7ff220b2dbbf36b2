/*
 * Fetches a search results page from a remote service for the query in the search box and loads it
 * into the JavaFX results table. The two fetch methods read the serial key, country, language and
 * proxy preferences and the near field, POST them over SSL, and parse a sectioned text reply into
 * a GoogleSERP holding variants, results and a timing benchmark. updateUI takes such a SERP, fills
 * the match-word area, and flags each result as tracked, competitor or banned against the domain
 * lists loaded into CoraContext. It then enables the get-data button. getCompetitorDomains later
 * reads the table's competitor flags back out as distinct hosts.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.GoogleResult;
import elvabex.model.GoogleSERP;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.collections.FXCollections;

public class RapidAPIUtil {

	/**
	 * Queries the Bing service for the search-box text. The reply is expected to hold a variations
	 * section, then a broad-variations section, then a results section with one result per line.
	 * Empty, error and malformed replies are reported through the SERP's error field rather than
	 * thrown, but a non-numeric ordinal lets NumberFormatException escape from Integer.valueOf.
	 */
	public static GoogleSERP getBingSERP() {

		String serial = PrefsUtil.getSerialKey().trim();
		String q = CoraContext.searchInput.getText().trim();

		String defaultCountry = PrefsUtil.getDefaultCountry();
		String defaultCountryCode = CountryLangUtil.lookupCountryCode(defaultCountry);
		String defaultLanguage = PrefsUtil.getDefaultLanguage();
		String proxyCountry = PrefsUtil.getProxyCountry();
		String defaultLanguageCode = CountryLangUtil.lookupLanguageCode(defaultLanguage);

		// Lookups that find nothing fall back to these literal values, which are then sent as the
		// cc and lang fields.
		if (defaultLanguageCode == null) {
			defaultLanguageCode = "en - English";
		}
		if (defaultCountryCode == null) {
			defaultCountryCode = "United States";
		}
		if (!defaultCountryCode.isEmpty()) {
			LogUtil.info("Converting " + defaultCountry + " to " + defaultCountryCode);
		}
		if (!defaultLanguageCode.isEmpty()) {
			LogUtil.info("Converting " + defaultLanguage +" to "+ defaultLanguageCode);
		}

		// The near text is only logged here and is not added to the request.
		String near = CoraContext.nearTextField.getText();
		if (near != null && !near.trim().isEmpty()) {
			LogUtil.error("Bing API does not support the Near operator.");
		}

		// Each setting travels as its own form field, unlike the Google request, which packs them
		// into one query string. getProxyCountry must not return null, since ConcurrentHashMap
		// throws NullPointerException on null values.
		Map<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("serial", serial);
		params.put("q", q);
		params.put("cc", defaultCountryCode);
		params.put("lang", defaultLanguageCode);
		params.put("proxy", proxyCountry);

		// The serial is masked in this console echo; the other values are URL-encoded as they
		// would appear in a query string.
		System.out.println("enc temp: serial=****&q=" + encode(q) + "&cc=" + encode(defaultCountryCode)
				+ "&lang=" + encode(defaultLanguageCode));

		// begin and end are wall-clock stamps for display, while the millisecond pair drives the
		// elapsed-seconds figure.
		String begin = CoraContext.logsdf.format(new Date());
		long startMillis = System.currentTimeMillis();

		String html = HttpUtil.simpleSSLPost("https://api.example/services/bing-service.php", params);

		long endMillis = System.currentTimeMillis();
		String end = CoraContext.logsdf.format(new Date());

		System.out.println(html);

		GoogleSERP serp = new GoogleSERP();

		// A null or blank reply, or one starting with "Error:", becomes a SERP error; the
		// service's Error text is stored verbatim.
		if (html == null || html.trim().isEmpty()) {
			serp.setError("Empty Response from Bing API");
		} else if (html.trim().startsWith("Error:")) {
			serp.setError(html.trim());
		} else {
			// Limit 2 splits only at the first results marker, so everything after it stays in the
			// results part.
			String[] parts = html.split("### results ###", 2);
			if (parts == null || parts.length != 2) {
				serp.setError("Malformed Response from Bing API");
			} else {

				String vtmp = parts[0].trim().trim();
				String[] vtmpparts = vtmp.split("### broad variations ###", 2);

				// Only the first occurrence of the variations header is removed, leaving just the
				// variant lines.
				String v = vtmpparts[0].trim().replaceFirst("### variations ###", "");
				String bv = vtmpparts[1].trim();
				String variationType = "Normal Variations";
				String variationSelection = v;
				if ("Broad Variations".equalsIgnoreCase(variationType)) {
					variationSelection = bv;
				}

				String r = parts[1].trim();

				// Each line becomes one variant; an empty section still yields a single empty
				// string, which is then added as a variant.
				String[] vs = variationSelection.trim().split("\\n");
				String[] rs = r.trim().split("\\n");


				var mw = new HashSet<String>();

				var matchesString = new StringBuilder();

				// Variants are joined with "|" in order, so the lines "red shoes" and "shoes red"
				// give "red shoes|shoes red"; mw is a HashSet, so a repeated line appears once
				// there but twice in matchesString.
				for (String variant : vs) {
					if (matchesString.length() > 0) {
						matchesString.append("|");
					}
					matchesString.append(variant);

					serp.getVariants().add(variant);
					mw.add(variant);
				}

				// each result line: ordinal, url, text, description separated by "\t#\t"
				for (String result : rs) {
					String[] rparts = result.split("\\t#\\t", 4);
					// Lines that do not split into exactly four fields, such as blank lines, are
					// skipped without error.
					if (rparts != null && rparts.length == 4) {
						// Each parsed line is stored twice: as a GoogleResult that updateUI turns
						// into a table row, and as a SearchResult carrying the query, search URL
						// and match words.
						var sr = new SearchResult();
						var gr = new GoogleResult();
						gr.setOrdinal(Integer.valueOf(rparts[0]));
						gr.setUrl(rparts[1].trim());
						gr.setText(rparts[2].trim());
						gr.setDescription(rparts[3].trim());

						serp.getResults().add(gr);

						sr.setOrdinal(gr.getOrdinal());
						sr.setUrl(gr.getUrl());
						sr.setLinkText(gr.getText());
						sr.setDisplayUrl(gr.getUrl());
						sr.setSummary(gr.getDescription());
						sr.setSearch(q);
						// This display URL is rebuilt from the encoded query, country and language
						// rather than taken from the reply.
						sr.setSearchUrl("https://bing.com/search?&q=" + encode(q) + "&cc=" + encode(defaultCountryCode)
								+ "&lang=" + encode(defaultLanguageCode));
						sr.setMatchWords(mw);
						sr.setType(SearchResult.ORGANIC_WEBSITE);
						serp.getSearchResults().add(sr);

					}
				}

				serp.getSearch().setMatchWords(mw);
				serp.getSearch().setSearch(q);
				serp.getSearch().setUrl("https://bing.com/search?&q=" + encode(q) + "&cc=" + encode(defaultCountryCode)
						+ "&lang=" + encode(defaultLanguageCode));
				serp.getSearch().setUserAgent("Bing Search API");
				serp.getSearch().setHtml(html);
				serp.getSearch().setMatchesString(matchesString.toString());

			}
		}
		// Elapsed time uses integer division, so 2500 ms becomes 2 seconds before CoraContext.df
		// formats it; the benchmark is set even when the reply was an error.
		serp.setBenchmark("<span style=\"color:#600;\">" + proxyCountry + "</span> - <span style=\"color:#060;\">"
				+ CoraContext.df.format((endMillis - startMillis) / 1000L) + " seconds." + "</span> "
				+ "<span style=\"color:#aaa;\">( " + begin + " - " + end + " )</span>");

		return serp;

	}

	/**
	 * Queries the Google service, sending the whole search as one query string in the params
	 * field. Reply parsing and error handling follow getBingSERP, except that markup is stripped
	 * from the variants.
	 */
	public static GoogleSERP getGoogleSERP() {

		String serial = PrefsUtil.getSerialKey().trim();
		String q = CoraContext.searchInput.getText().trim();
		String proxyCountry = PrefsUtil.getProxyCountry();

		String defaultCountry = PrefsUtil.getDefaultCountry();
		String defaultCountryCode = CountryLangUtil.lookupCountryCode(defaultCountry);
		String defaultLanguage = PrefsUtil.getDefaultLanguage();
		String defaultLanguageCode = CountryLangUtil.lookupLanguageCode(defaultLanguage);

		if (defaultLanguageCode == null) {
			defaultLanguageCode = "en - English";
		}
		if (defaultCountryCode == null) {
			defaultCountryCode = "United States";
		}

		// gl and hl are appended unencoded and are omitted when their code is empty.
		String gl = "";
		if (!defaultCountryCode.isEmpty()) {
			gl = "&gl=" + defaultCountryCode;
		}
		String hl = "";
		if (!defaultLanguageCode.isEmpty()) {
			hl = "&hl=" + defaultLanguageCode;
		}

		// Each request asks for 100 results.
		Integer num = Integer.valueOf(100);

		String near = CoraContext.nearTextField.getText();
		String uule = "";
		// A non-blank near text is turned into a location token by NearUtil, appended as-is, and
		// stored in CoraContext.near.
		if (near != null && !near.trim().isEmpty()) {
			uule = NearUtil.getToken(near);
			CoraContext.near = near;
		}

		// For example, the query "red shoes" with codes "us" and "en" and no near text gives
		// "q=red+shoes&num=100&gl=us&hl=en".
		String temp = "q=" + encode(q) + "&num=" + num + gl + hl + uule;

		Map<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("serial", serial);
		params.put("params", temp);
		params.put("proxy", proxyCountry);

		// The query string is echoed both plain and encoded; the serial is not printed.
		System.out.println("temp: " + temp);
		System.out.println("enc temp: " + encode(temp));

		String begin = CoraContext.logsdf.format(new Date());
		long startMillis = System.currentTimeMillis();

		String html = HttpUtil.simpleSSLPost("https://api.example/services/serp-service.php", params);

		long endMillis = System.currentTimeMillis();
		String end = CoraContext.logsdf.format(new Date());


		System.out.println(html);

		GoogleSERP serp = new GoogleSERP();

		if (html == null || html.trim().isEmpty()) {
			serp.setError("Empty Response from Google API");
		} else if (html.trim().startsWith("Error:")) {
			serp.setError(html.trim());
		} else {

			String[] parts = html.split("### results ###", 2);

			if (parts == null || parts.length != 2) {
				serp.setError("Malformed Response from Google API");
			} else {

				String vtmp = parts[0].trim().trim();
				String[] vtmpparts = vtmp.split("### broad variations ###", 2);

				String v = vtmpparts[0].trim().replaceFirst("### variations ###", "");
				String bv = vtmpparts[1].trim();
				String variationType = "Normal Variations";
				String variationSelection = v;
				if ("Broad Variations".equalsIgnoreCase(variationType)) {
					variationSelection = bv;
				}

				String r = parts[1].trim();

				String[] vs = variationSelection.trim().split("\\n");
				String[] rs = r.trim().split("\\n");


				var mw = new HashSet<String>();

				var matchesString = new StringBuilder();

				for (String variant : vs) {

					// The non-greedy pattern strips each tag separately, so "<b>red</b> shoes"
					// becomes "red shoes" in the variant list and matchesString, while mw keeps
					// the tagged original.
					String tmp = variant.replaceAll("<.*?>", "");

					if (matchesString.length() > 0) {
						matchesString.append("|");
					}
					matchesString.append(tmp);

					serp.getVariants().add(tmp);
					mw.add(variant);
				}

				for (String result : rs) {
					// Limit 4 leaves any further separators inside the description field.
					String[] rparts = result.split("\\t#\\t", 4);
					if (rparts != null && rparts.length == 4) {
						var sr = new SearchResult();
						var gr = new GoogleResult();
						gr.setOrdinal(Integer.valueOf(rparts[0]));
						gr.setUrl(rparts[1].trim());
						gr.setText(rparts[2].trim());
						gr.setDescription(rparts[3].trim());

						serp.getResults().add(gr);

						sr.setOrdinal(gr.getOrdinal());
						sr.setUrl(gr.getUrl());
						sr.setLinkText(gr.getText());
						sr.setDisplayUrl(gr.getUrl());
						sr.setSummary(gr.getDescription());
						sr.setSearch(q);
						// The search URL reuses the exact query string sent to the service.
						sr.setSearchUrl("https://www.google.com/search?" + temp);
						sr.setMatchWords(mw);
						sr.setType(SearchResult.ORGANIC_WEBSITE);
						serp.getSearchResults().add(sr);

					}
				}

				serp.getSearch().setMatchWords(mw);
				serp.getSearch().setSearch(q);
				serp.getSearch().setUrl("https://www.google.com/search?" + temp);
				serp.getSearch().setUserAgent("Google Search API");
				serp.getSearch().setHtml(html);
				serp.getSearch().setMatchesString(matchesString.toString());

			}
		}
		serp.setBenchmark("<span style=\"color:#600;\">" + proxyCountry + "</span> - <span style=\"color:#060;\">"
				+ CoraContext.df.format((endMillis - startMillis) / 1000L) + " seconds." + "</span> "
				+ "<span style=\"color:#aaa;\">( " + begin + " - " + end + " )</span>");

		return serp;

	}

	/**
	 * Returns the UTF-8 form encoding with spaces as "+", so "a b&c" becomes "a+b%26c". Null is
	 * returned as null, and if encoding throws, the input is returned unchanged.
	 */
	public static String encode(String input) {
		if (input != null) {
			try {
				input = URLEncoder.encode(input, "UTF8");
			}
			catch (Exception e) {
			}
		}
		return input;
	}

	/**
	 * Needs a SERP from getGoogleSERP or getBingSERP. It clears CoraContext.competitors, resets
	 * firstTrackedDomain and firstTrackedOrdinal, and replaces the table's items.
	 */
	public static void updateUI(GoogleSERP serp) {

		var sb = new StringBuilder();
		for (String m : serp.getVariants()) {
			// Variants containing "&#" are left out of the match-word text.
			if(m.contains("&#")) {
				continue;
			} else {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(m);
			}
		}
		String words = sb.toString().trim();
		// An empty match-word list is logged and the buttons are reset, but the method still goes
		// on to build the table.
		if (words.isEmpty()) {
			LogUtil.error("<h2>Match Words Are Empty! Need to search again!</h2>");
			ButtonUtil.setReset();
		}
		CoraContext.matchWordTextArea.setText(words);

		MyDomainsUtil.loadMyCompetitors();
		MyDomainsUtil.loadMyDomains();

		// The tracked and banned lists are copied after their loaders run, so the loops below see
		// the lists as loaded at this point.
		var trackedDomains = new CopyOnWriteArrayList<String>();
		for (String domain : CoraContext.myDomains) {
			trackedDomains.add(domain);
		}

		MyDomainsUtil.loadMyBannedDomains();
		var bannedDomains = new CopyOnWriteArrayList<String>();
		for (String domain : CoraContext.myBannedDomains) {
			bannedDomains.add(domain);
		}

		CoraContext.competitors.clear();

		CoraContext.firstTrackedDomain = "";
		CoraContext.firstTrackedOrdinal = -1;

		int competitorsFound = 0;

		var items = new CopyOnWriteArrayList<SerpCell>();

		for (GoogleResult gr : serp.getResults()) {

			Boolean include = Boolean.TRUE;
			Boolean track = Boolean.FALSE;
			Boolean competitor = Boolean.FALSE;


			for (String temp : CoraContext.competitorDomains) {

				try {
					URL u = new URL(gr.getUrl());
					String host = u.getHost();
					Pattern p = Pattern.compile("\\b" + temp + "$", Pattern.CASE_INSENSITIVE + Pattern.MULTILINE
							+ Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);
					Matcher m = p.matcher(host);
					if (gr.getUrl().equalsIgnoreCase(temp)) {
						competitor = true;
						competitorsFound++;
					} else if (m.find()) {
						competitor = true;
						competitorsFound++;
					}
				}
				catch (Exception e) {
				}
			}

			for (String temp : trackedDomains) {

				try {
					URL u = new URL(gr.getUrl());
					String host = u.getHost();
					Pattern p = Pattern.compile("\\b" + temp + "$", Pattern.CASE_INSENSITIVE + Pattern.MULTILINE
							+ Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);
					Matcher m = p.matcher(host);
					// The -1 guard means only the first result to match a tracked domain is marked
					// and recorded; later matches leave track false.
					if (CoraContext.firstTrackedOrdinal == -1 && gr.getUrl().equalsIgnoreCase(temp)) {
						track = true;
						CoraContext.firstTrackedDomain = gr.getUrl();
						CoraContext.firstTrackedOrdinal = gr.getOrdinal();
					} else if (CoraContext.firstTrackedOrdinal == -1 && m.find()) {
						track = true;
						CoraContext.firstTrackedDomain = gr.getUrl();
						CoraContext.firstTrackedOrdinal = gr.getOrdinal();
					}
				}
				catch (Exception e) {
				}
			}

			// When banning is enabled, a matching banned domain excludes the row and clears its
			// competitor flag, but competitorsFound keeps the count it already added.
			if(PrefsUtil.getEnableBannedDomains()) {
				for (String temp : bannedDomains) {
	
					try {
						URL u = new URL(gr.getUrl());
						String host = u.getHost();
						Pattern p = Pattern.compile("\\b" + temp + "$", Pattern.CASE_INSENSITIVE + Pattern.MULTILINE
								+ Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);
						Matcher m = p.matcher(host);
						if (gr.getUrl().equalsIgnoreCase(temp)) {
							include = false;
							competitor = false;
						} else if (m.find()) {
							include = false;
							competitor = false;
						}
					}
					catch (Exception e) {
					}
				}
			}

			var sc = new SerpCell(gr.getOrdinal(), gr.getUrl(), include, track, competitor);
			items.add(sc);

		}


		// A match counts as found only when its ordinal is above zero. With fewer than 20 rows and
		// no match, firstTrackedOrdinal stays -1 and firstTrackedDomain stays empty.
		if (CoraContext.firstTrackedOrdinal > 0) {
			LogUtil.highlight("<span style=\"font-size:18px;\">Tracked Domain found: #" + CoraContext.rankf.format(CoraContext.firstTrackedOrdinal)
					+ " " + CoraContext.firstTrackedDomain + "</span>");
		} else if (items.size() > 19) {
			// This fallback takes the 20th result when there is one.
			CoraContext.firstTrackedDomain = items.get(19).urlProperty().getValue();
			CoraContext.firstTrackedOrdinal = 20;
			items.get(19).trackProperty().setValue(Boolean.TRUE);
			LogUtil.highlight("<span style=\"font-size:18px;\">No Tracked Domain Set: default used #" + CoraContext.rankf.format(CoraContext.firstTrackedOrdinal) +
					" " + CoraContext.firstTrackedDomain + "</span>");
		}

		// If no competitor entry matched any result, the first three rows are flagged as
		// competitors; with fewer than three rows, an error is logged instead.
		if (competitorsFound == 0) {
			if (items.size() > 2) {
				items.get(0).competitorProperty().setValue(Boolean.TRUE);
				items.get(1).competitorProperty().setValue(Boolean.TRUE);
				items.get(2).competitorProperty().setValue(Boolean.TRUE);
			} else {
				LogUtil.error("RapidAPIUtil Error no results line 203");
			}
		}

		// The table gets a fresh observable list built from the cells, and only after that is the
		// get-data button enabled.
		CoraContext.searchResultTable.setItems(FXCollections.observableArrayList(items));
		CoraContext.searchResultTable.setEditable(true);

		CoraContext.setGetDataButtonEnabled();

	}

	/**
	 * Collects the hosts of rows whose competitor flag is set in the table now, in table order and
	 * without duplicates. Rows whose URL cannot be parsed or has an empty host are skipped.
	 */
	public static List<String> getCompetitorDomains() {
		var domains = new CopyOnWriteArrayList<String>();
		List<SerpCell> cells = CoraContext.searchResultTable.getItems();
		for (SerpCell sc : cells) {
			if (sc.competitorProperty().getValue() == Boolean.TRUE) {

				String url = sc.urlProperty().getValue();

				String host = null;
				try {
					URL u = new URL(url);
					host = u.getHost();
				}
				catch (Exception e) {
				}

				if (host != null && !host.trim().isEmpty() && !domains.contains(host)) {
					domains.add(host);
				}
			}
		}
		return domains;
	}

}
