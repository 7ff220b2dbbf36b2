/*
 * Builds HTML SEO reports that compare one search result against the rows flagged as competitors
 * in the result table. allResults writes one file per table row, and trackedDomainReport returns a
 * single report for the row marked as tracked. Both build a results table first and hand it to
 * singleReport as the footer. singleReport reads the UI state held in CoraContext (table flags,
 * search text, match words, per-factor data) and the editor templates from EditorUtil. It computes
 * densities, term frequencies and per-factor averages, maximums and correlations, then fills #...#
 * placeholders. Template placeholders are substituted only after SpintaxUtil.spin has run over the
 * page.
 */
package elvabex.reports;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.util.CountryLangUtil;
import elvabex.util.CriticalValuesUtil;
import elvabex.util.DeficitUtil;
import elvabex.util.EditorUtil;
import elvabex.util.FileUtil;
import elvabex.util.LogUtil;
import elvabex.util.LsiUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.SortUtil;
import elvabex.util.SpintaxUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.apache.commons.math3.stat.correlation.SpearmansCorrelation;

/**
 * Generate pretty HTML reports.
 */
public class ElvaBexReports {

	/**
	 * Writes one report file for every row of the search result table into a folder named after
	 * the current search. The snapshot table is built once in a first pass and reused as the
	 * footer of every page, so all files share the same table. The first pass also links each
	 * domain to the file name the second pass writes, so both passes must compute that name the
	 * same way.
	 */
	public static void allResults(Search snapshot) {

		String outDir = PrefsUtil.getOutputDirectory();
		// The folder layout is output directory, then a yyyy-MM-dd day folder, then a folder for
		// the search; mkdirs creates any missing parents.
		String dateDir = dateFolderFormat.format(new Date());
		File outputDate = new File(outDir, dateDir);
		if (!outputDate.exists()) {
			outputDate.mkdirs();
		}
		// Runs of slashes, backslashes, dots and whitespace become one underscore, so "best shoes
		// 2.0" gives the folder "best_shoes_2_0".
		String folder = CoraContext.searchInput.getText().trim().replaceAll("[\\/\\\\\\.\\s]+", "_");
		File outputDir = new File(outputDate, folder);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		// Shows the destination path in the report browser before any file is written.
		CoraContext.reportBrowser.mainFrame().get().loadHtml("<h1>Reports saved to " + outputDir.getAbsolutePath() + "</h1>");

		StringBuilder sb = new StringBuilder();

		// A #SUPPRESS_RESULTS# marker anywhere in the head template drops the snapshot table from
		// the footer; singleReport later strips such markers from the output.
		boolean suppressResults = false;
		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_RESULTS#")) {
			suppressResults = true;
		}

		if (!suppressResults) {
			sb.append("<h2>Search Results Snapshot</h2>");
			sb.append("<table class=\"resultTable\">\n");
			sb.append("<tr><td class=\"heading\">Rank</td><td class=\"heading\">Domain</td><td class=\"heading\">Page Title</td><td class=\"heading\">URL</td></tr>\n");
		}

		String trackedUrl = "";
		String trackedDomain = "";
		Integer trackedOrdinal = -1;
		String trackedTitle = "";

		// First pass: one table row per result table entry, in table order.
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
			trackedTitle = "";
			trackedUrl = sc.urlProperty().getValue().toString();
			//Domain
			try {
				URL u = new URL(trackedUrl);
				trackedDomain = u.getHost();
			} catch (Exception e) {
			}
			// Looks up the rank and page title by a case-insensitive URL match. The title stays
			// empty when the result has no fetched page.
			for (SearchResult sr : snapshot.getSearchResults()) {
				if (sr.getUrl().equalsIgnoreCase(trackedUrl)) {
					trackedOrdinal = sr.getOrdinal();
					if (sr.getWebPage() != null) {
						trackedTitle = WebPageUtil.parseTitleTag(sr.getWebPage().getHeadNoScripts());
					}
					break;
				}
			}
			String filename = trackedOrdinal + "_" + trackedDomain.replaceAll("[^\\w\\d]+", "_") + ".html";

			String td = "<a href=\"" + filename + "\">" + trackedDomain.replaceFirst("www.", "") + "</a>";
			// In "Tracked Domain" output mode the domain is shown as plain text instead of a link
			// to its per-result file.
			if (CoraContext.outputMode.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Tracked Domain")) {
				td = trackedDomain.replaceFirst("www.", "");
			}

			if (!suppressResults) {
				sb.append("<tr><td>")
						.append(trackedOrdinal)
						.append("</td><td>")
						.append(td)
						.append("</td><td>")
						.append(escapeHtml(trackedTitle))
						.append("</td><td>")
						.append("<a rel=\"nofollow\" href=\"" + escapeHtml(trackedUrl) + "\">" + escapeHtml(trackedUrl) + "</a></td></tr>\n");
			}
		}

		if (!suppressResults) {
			sb.append("</table>\n");
		}

		// Second pass: the same rank and domain lookup, now driving one singleReport call per row,
		// each treating that row as the tracked result.
		trackedUrl = "";
		trackedDomain = "";
		trackedOrdinal = -1;

		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
			trackedUrl = sc.urlProperty().getValue().toString();
			//Domain
			try {
				URL u = new URL(trackedUrl);
				trackedDomain = u.getHost();
			} catch (Exception e) {
			}
			for (SearchResult sr : snapshot.getSearchResults()) {
				if (sr.getUrl().equalsIgnoreCase(trackedUrl)) {
					trackedOrdinal = sr.getOrdinal();
					break;
				}
			}

			LogUtil.highlight("creating report for #" + trackedOrdinal + " " + trackedUrl);

			String filename = trackedOrdinal + "_" + trackedDomain.replaceAll("[^\\w\\d]+", "_") + ".html";

			// Each call rebuilds every statistic from the shared CoraContext state. The only
			// per-file inputs are the domain, URL and rank of the row.
			String html = singleReport(snapshot, trackedDomain, trackedUrl, trackedOrdinal, sb.toString());

			File file = new File(outputDir, filename);
			FileUtil.saveTextFile(file, html);
		}

	}

	/**
	 * Returns one report for the row whose track flag is set. If several rows are flagged, the
	 * last one wins, because the loop keeps overwriting the tracked values. If none is flagged,
	 * the URL and domain stay empty and the rank stays -1.
	 */
	public static String trackedDomainReport(Search snapshot) {

		String trackedUrl = "";
		String trackedDomain = "";
		Integer trackedOrdinal = -1;

		boolean suppressResults = false;
		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_RESULTS#")) {
			suppressResults = true;
		}

		// Only the track flag is read here. Rank comes from the snapshot by case-insensitive URL
		// match, and domain from URL parsing; a URL that cannot be parsed keeps the earlier
		// domain.
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
			//Mark the tracked domain.
			if (sc.trackProperty().getValue() == Boolean.TRUE) {
				trackedUrl = sc.urlProperty().getValue().toString();
				//Domain
				try {
					URL u = new URL(trackedUrl);
					trackedDomain = u.getHost();
				} catch (Exception e) {
				}
				for (SearchResult sr : snapshot.getSearchResults()) {
					if (sr.getUrl().equalsIgnoreCase(trackedUrl)) {
						trackedOrdinal = sr.getOrdinal();
						break;
					}
				}
			}
		}

		StringBuilder sb = new StringBuilder();

		// The snapshot table matches the one in allResults, except that the domain cell is never a
		// link, because this report is not saved alongside per-result files.
		if (!suppressResults) {

			//Build the report
			sb.append("<h2>Search Results Snapshot</h2>");
			sb.append("<table class=\"resultTable\">\n");
			sb.append("<tr><td class=\"heading\">Rank</td><td class=\"heading\">Domain</td><td class=\"heading\">Page Title</td><td class=\"heading\">URL</td></tr>\n");

			String footerUrl = "";
			String footerDomain = "";
			Integer footerOrdinal = -1;
			String footerTitle = "";

			for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
				footerTitle = "";
				footerUrl = sc.urlProperty().getValue().toString();
				//Domain
				try {
					URL u = new URL(footerUrl);
					footerDomain = u.getHost();
				} catch (Exception e) {
				}
				for (SearchResult sr : snapshot.getSearchResults()) {
					if (sr.getUrl().equalsIgnoreCase(footerUrl)) {
						footerOrdinal = sr.getOrdinal();
						if (sr.getWebPage() != null) {
							footerTitle = WebPageUtil.parseTitleTag(sr.getWebPage().getHeadNoScripts());
						}
						break;
					}
				}

				String td = footerDomain.replaceFirst("www.", "");
				if (CoraContext.outputMode.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Tracked Domain")) {
					td = footerDomain.replaceFirst("www.", "");
				}

				sb.append("<tr><td>")
						.append(footerOrdinal)
						.append("</td><td>")
						.append(td)
						.append("</td><td>")
						.append(escapeHtml(footerTitle))
						.append("</td><td>").append("<a rel=\"nofollow\" href=\"" + escapeHtml(footerUrl) + "\">" + escapeHtml(footerUrl) + "</a></td></tr>\n");
			}
			sb.append("</table>\n");
		}

		// The snapshot table, or an empty string when suppressed, becomes the footer of the single
		// report.
		return singleReport(snapshot, trackedDomain, trackedUrl, trackedOrdinal, sb.toString());
	}
	/**
	 * Counts a whitespace-separated token as a word only if the whole token is letters, with at
	 * most one inner hyphen or apostrophe: "don't" and "e-mail" count, while "123", "word," and
	 * "a-b-c" do not.
	 */
	public static final Pattern wordPat
			= Pattern.compile("^\\p{L}+(?:[\\-\\']\\p{L}+)?$", 
			Pattern.UNICODE_CHARACTER_CLASS
			| Pattern.DOTALL
			| Pattern.MULTILINE
			| Pattern.CASE_INSENSITIVE
		);


	/**
	 * Gives the density of all variations as a percentage of countable words in the cleaned page
	 * text. For example, 3 matches among 150 tokens that pass wordPat give 3 * 100 / 150 = 2.0. It
	 * returns 0.0 when no token qualifies, which avoids dividing by zero.
	 */
	public static Double cleanKwd(String html, Set<String> variations) {
		
		String clean = WebPageUtil.cleanHtml(html);

		// The match count comes from MatchUtil over the same cleaned text that is split into words
		// below, so numerator and denominator share one text.
		Integer matches = MatchUtil.countMatches(clean, variations);

		String[] words = clean.split("\\s+");
		Integer cnt = 0;
		Matcher m = null;
		for (String w : words) {
			m = wordPat.matcher(w);
			if (m.find()) {
				cnt++;
			}
		}

		Double kwd = 0.0;
		if (cnt > 0) {
			kwd = matches.doubleValue() * 100.0 / cnt.doubleValue();
		}

		return kwd;
	}

	/**
	 * Same density calculation as the set overload, but it counts matches of a single exact
	 * phrase, such as the search input, instead of a set of variations.
	 */
	public static Double cleanKwd(String html, String em) {

		String clean = WebPageUtil.cleanHtml(html);

		Integer matches = MatchUtil.countMatches(clean, em);

		String[] words = clean.split("\\s+");
		Integer cnt = 0;
		Matcher m = null;
		for (String w : words) {
			m = wordPat.matcher(w);
			if (m.find()) {
				cnt++;
			}
		}

		Double kwd = 0.0;
		if (cnt > 0) {
			kwd = matches.doubleValue() * 100.0 / cnt.doubleValue();
		}

		return kwd;
	}

	/**
	 * Builds one full HTML report for the given tracked rank, URL and domain; footer is appended
	 * after the comparison table. It emits CSS, the filled head and header templates, a roadmap
	 * whose #ADVICE# slot is filled last, an optional sidebar of frequent terms, a density table,
	 * and the per-factor comparison. The page is then spun with SpintaxUtil, and per-factor and
	 * top-N chart placeholders are replaced. Four #SUPPRESS_...# markers in the head template
	 * switch sections off independently.
	 */
	public static String singleReport(Search snapshot, String trackedDomain, String trackedUrl, Integer trackedOrdinal, String footer) {

		boolean suppressRoadmap = false;
		boolean suppressComparison = false;
		boolean suppressSidebar = false;
		boolean suppressDensity = false;

		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_ROADMAP#")) {
			suppressRoadmap = true;
		}
		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_COMPARISON#")) {
			suppressComparison = true;
		}
		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_SIDEBAR#")) {
			suppressSidebar = true;
		}
		if (EditorUtil.getHeadHTML().contains("#SUPPRESS_DENSITY#")) {
			suppressDensity = true;
		}

		// These maps are keyed by factor code and collect formatted values for the #code-chart#,
		// #code-name#, #code-avg#, #code-max#, #code-trk#, #code-minadvice# and #code-maxadvice#
		// placeholders. They are substituted after spinning.
		List<String> topNfactors = new ArrayList<>();
		Map<String, String> factorCharts = new HashMap<>();
		Map<String, String> factorMinAdvice = new HashMap<>();
		Map<String, String> factorMaxAdvice = new HashMap<>();
		Map<String, String> factorAverages = new HashMap<>();
		Map<String, String> factorMaximums = new HashMap<>();
		Map<String, String> factorTracked = new HashMap<>();
		Map<String, String> factorNames = new HashMap<>();

		String html = "";

		//Get competitor info
		List<Integer> competitorOrdinals = new ArrayList<>();
		Map<Integer, String> competitorNames = new HashMap<>();
		Map<Integer, String> competitorURLs = new HashMap<>();
		// Collects rank, domain and URL for each row whose competitor flag is set. A URL missing
		// from the snapshot is recorded under rank -1.
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
			if (sc.competitorProperty().getValue() == Boolean.TRUE) {
				String compUrl = sc.urlProperty().getValue().toString();
				String compDomain = "";
				Integer compOrdinal = -1;
				//Domain
				try {
					URL u = new URL(compUrl);
					compDomain = u.getHost();
				} catch (Exception e) {
				}
				for (SearchResult sr : snapshot.getSearchResults()) {
					if (sr.getUrl().equalsIgnoreCase(compUrl)) {
						compOrdinal = sr.getOrdinal();
						break;
					}
				}
				competitorOrdinals.add(compOrdinal);
				competitorNames.put(compOrdinal, compDomain);
				competitorURLs.put(compOrdinal, compUrl);
			}
		}

		//Keyword density.
		Map<Integer, Double> cleanDensity = new ConcurrentHashMap<>();
		// Per-competitor densities keyed by rank. varCount maps each variation to the number of
		// competitor bodies containing it, not to how often it occurs.
		Map<Integer, Double> emDensity = new ConcurrentHashMap<>();
		Map<String, Integer> varCount = new ConcurrentHashMap<>();
		// Variations are the lines of the match-word text area. The set keeps lines as typed for
		// density, while the counting loop below trims and lowercases each one.
		String[] vars = CoraContext.matchWordTextArea.getText().trim().split("\\n");

		Set<String> variationSet = new HashSet<>();
		for (String v : vars) {
			variationSet.add(v);
		}

		//Find tracked result
		SearchResult trackedResult = null;
		// A single pass over the snapshot finds the tracked result and computes density and
		// variation counts for competitors with a fetched page. Competitors without a page get no
		// density entry and later count as 0.0.
		for (SearchResult sr : snapshot.getSearchResults()) {
			if (sr.getOrdinal() == trackedOrdinal) {
				trackedResult = sr;
			}
			if (competitorOrdinals.contains(sr.getOrdinal())) {
				if (sr.getWebPage() != null) {
					String bodyText = sr.getWebPage().getBodyNoScripts().toLowerCase();
					cleanDensity.put(sr.getOrdinal(), cleanKwd(sr.getWebPage().getRenderedHtml(), variationSet));
					emDensity.put(sr.getOrdinal(), cleanKwd(sr.getWebPage().getRenderedHtml(), CoraContext.searchInput.getText().trim()));
					for (String w : vars) {
						w = w.toLowerCase().trim();
						if (bodyText.contains(w)) {
							if (varCount.containsKey(w)) {
								varCount.put(w, varCount.get(w) + 1);
							} else {
								varCount.put(w, 1);
							}
						}
					}
				}
			}
		}

		// The tracked page prefers rendered HTML and falls back to raw HTML. With no tracked
		// result or page, the empty string is measured, which gives the 0.0 density branch when no
		// word qualifies.
		String tHtml = "";
		if (trackedResult != null) {
			if (trackedResult.getWebPage() != null) {
				tHtml = trackedResult.getWebPage().getRenderedHtml();
				if (tHtml == null) {
					tHtml = trackedResult.getWebPage().getHtml();
				}
			}
		}
		Double trackedDensity = cleanKwd(tHtml, variationSet);
		Double trackedEmDensity = cleanKwd(tHtml, CoraContext.searchInput.getText().trim());

		//Top entities
		Map<String, Integer> entCount = new ConcurrentHashMap<>();
		// The entity and single, double and triple LSI loops count the competitor pages whose
		// lowercased body contains each candidate term, using a substring test.
		for (SearchResult sr : snapshot.getSearchResults()) {
			if (competitorOrdinals.contains(sr.getOrdinal()) && sr.getWebPage() != null) {
				String bodyText = sr.getWebPage().getBodyNoScripts().toLowerCase();
				for (String w : TextRazorAPI.entityMatches) {
					if (bodyText.contains(w)) {
						if (entCount.containsKey(w)) {
							entCount.put(w, entCount.get(w) + 1);
						} else {
							entCount.put(w, 1);
						}
					}
				}
			}
		}

		Map<String, Integer> single = new ConcurrentHashMap<>();
		Map<String, Integer> doub = new ConcurrentHashMap<>();
		Map<String, Integer> triple = new ConcurrentHashMap<>();

		//Top single LSI
		for (SearchResult sr : snapshot.getSearchResults()) {
			if (competitorOrdinals.contains(sr.getOrdinal()) && sr.getWebPage() != null) {
				String bodyText = sr.getWebPage().getBodyNoScripts().toLowerCase();
				for (String w : LsiUtil.singleLSI) {
					if (bodyText.contains(w)) {
						if (single.containsKey(w)) {
							single.put(w, single.get(w) + 1);
						} else {
							single.put(w, 1);
						}
					}
				}
			}
		}

		//Top double LSI
		for (SearchResult sr : snapshot.getSearchResults()) {
			if (competitorOrdinals.contains(sr.getOrdinal()) && sr.getWebPage() != null) {
				String bodyText = sr.getWebPage().getBodyNoScripts().toLowerCase();
				for (String w : LsiUtil.doubleLSI) {
					if (bodyText.contains(w)) {
						if (doub.containsKey(w)) {
							doub.put(w, doub.get(w) + 1);
						} else {
							doub.put(w, 1);
						}
					}
				}
			}
		}

		//Top triple LSI
		for (SearchResult sr : snapshot.getSearchResults()) {
			if (competitorOrdinals.contains(sr.getOrdinal()) && sr.getWebPage() != null) {
				String bodyText = sr.getWebPage().getBodyNoScripts().toLowerCase();
				for (String w : LsiUtil.tripleLSI) {
					if (bodyText.contains(w)) {
						if (triple.containsKey(w)) {
							triple.put(w, triple.get(w) + 1);
						} else {
							triple.put(w, 1);
						}
					}
				}
			}
		}

		// Terms are ordered by descending page count so that the most widely shared ones are
		// listed first.
		Set<Map.Entry<String, Integer>> sortedSingles = SortUtil.entriesSortedByValuesDesc(single);
		Set<Map.Entry<String, Integer>> sortedDoubles = SortUtil.entriesSortedByValuesDesc(doub);
		Set<Map.Entry<String, Integer>> sortedTriples = SortUtil.entriesSortedByValuesDesc(triple);
		Set<Map.Entry<String, Integer>> sortedEntities = SortUtil.entriesSortedByValuesDesc(entCount);
		Set<Map.Entry<String, Integer>> sortedVariants = SortUtil.entriesSortedByValuesDesc(varCount);

		StringBuilder entities = new StringBuilder();
		for (Map.Entry<String, Integer> lsik : sortedEntities) {
			// A term is listed only when more than 2 competitor pages contain it, that is, in at
			// least 3 pages.
			if (lsik.getValue() > 2) {
				if (entities.length() > 0) {
					entities.append(", ");
				}
				// The entity's link comes from TextRazorAPI.wikilinks. An entity with no entry
				// gets the text "null" as its href.
				String uu = TextRazorAPI.wikilinks.get(lsik.getKey());
				entities.append("<a rel=\"nofollow\" class=\"entityLink\" href=\"").append(uu).append("\">").append(lsik.getKey()).append("</a> <span class=\"entCount\">" + lsik.getValue() + "</span>");

			}
		}
		StringBuilder variants = new StringBuilder();
		for (Map.Entry<String, Integer> lsik : sortedVariants) {
			if (lsik.getValue() > 2) {
				if (variants.length() > 0) {
					variants.append(", ");
				}
				variants.append("<span class=\"variantTerm\">").append(lsik.getKey()).append("</span> <span class=\"variantCount\">").append(lsik.getValue()).append("</span>");
			}
		}
		StringBuilder slsi = new StringBuilder();
		for (Map.Entry<String, Integer> lsik : sortedSingles) {
			if (lsik.getValue() > 2) {
				if (slsi.length() > 0) {
					slsi.append(", ");
				}
				slsi.append("<span class=\"lsiTerm\">").append(lsik.getKey()).append("</span> <span class=\"lsiCount\">").append(lsik.getValue()).append("</span>");
			}
		}
		StringBuilder dlsi = new StringBuilder();
		for (Map.Entry<String, Integer> lsik : sortedDoubles) {
			if (lsik.getValue() > 2) {
				if (dlsi.length() > 0) {
					dlsi.append(", ");
				}
				dlsi.append("<span class=\"lsiTerm\">").append(lsik.getKey()).append("</span>  <span class=\"lsiCount\">").append(lsik.getValue()).append("</span>");
			}
		}
		StringBuilder tlsi = new StringBuilder();
		for (Map.Entry<String, Integer> lsik : sortedTriples) {
			if (lsik.getValue() > 2) {
				if (tlsi.length() > 0) {
					tlsi.append(", ");
				}
				tlsi.append("<span class=\"lsiTerm\">").append(lsik.getKey()).append("</span>  <span class=\"lsiCount\">").append(lsik.getValue()).append("</span>");
			}
		}

		//Creating HTML
		html = "<html>\n";
		// Fixed stylesheet. The classes maximum, above, below, sig and notsig are assigned per
		// cell later, when the factor rows are filled.
		html = html + "<head>\n";
		html = html + "<style>\n";
		html = html + ".body{\n";
		html = html + "\tfont-family:arial;\n";
		html = html + "\tfont-size:16px;\n";
		html = html + "\twidth: 100%;\n";
		html = html + "\tmax-width: 1024px;\n";
		html = html + "\tmargin-right: auto;\n";
		html = html + "\tmargin-left: auto;\n";
		html = html + "\tfont-family:arial;\n";
		html = html + "}\n";
		html = html + "tr:nth-child(even) { background-color: #f2fff2; }\n";
		html = html + ".data{\n";
		html = html + "\ttext-align:right;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + ".trackdata{\n";
		html = html + "\ttext-align:right;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tbackground-color:yellow;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + ".goaldata{\n";
		html = html + "\ttext-align:right;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tbackground-color:eeeeff;\n";
		html = html + "\tcolor:darkblue;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + "table{\n";
		html = html + "\tborder-collapse: separate;\n";
		html = html + "}\n";
		html = html + ".descriptor{\n";
		html = html + "\ttext-align:center;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + ".text{\n";
		html = html + "\ttext-align:left;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tfont-family:arial;\n";
		html = html + "\tfont-weight:bold;\n";
		html = html + "}\n";
		html = html + ".heading{\n";
		html = html + "\ttext-align:center;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "\tbackground-color:black;\n";
		html = html + "\tcolor:white;\n";
		html = html + "\tfont-weight:bold;\n";
		html = html + "}\n";
		html = html + ".heading a {\n";
		html = html + "\tcolor:yellow;\n";
		html = html + "\ttext-decoration:none;\n";
		html = html + "}\n";
		html = html + ".heading a:hover {\n";
		html = html + "\ttext-decoration:underline;\n";
		html = html + "}\n";
		html = html + ".entityLink {\n";
		html = html + "\tcolor:blue;\n";
		html = html + "\ttext-decoration:none;\n";
		html = html + "}\n";
		html = html + ".entityLink:hover {\n";
		html = html + "\ttext-decoration:underline;\n";
		html = html + "}\n";
		html = html + ".zoneUrl {\n";
		html = html + "\tcolor:blue;\n";
		html = html + "\ttext-decoration:none;\n";
		html = html + "}\n";
		html = html + ".zoneUrl:hover {\n";
		html = html + "\ttext-decoration:underline;\n";
		html = html + "}\n";
		html = html + ".sig{\n";
		html = html + "\ttext-align:center;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tbackground-color:#ddffdd;\n";
		html = html + "\tcolor:green;\n";
		html = html + "\tfont-weight:bold;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + ".notsig{\n";
		html = html + "\ttext-align:center;\n";
		html = html + "\tpadding:4px;\n";
		html = html + "\tbackground-color:#eeeeee;\n";
		html = html + "\tcolor:#999999;\n";
		html = html + "\tfont-family:monospace;\n";
		html = html + "}\n";
		html = html + ".maximum{\n";
		html = html + "\tcolor:green;\n";
		html = html + "\tfont-weight:bold;\n";
		html = html + "}\n";
		html = html + ".above{\n";
		html = html + "\tcolor:green;\n";
		html = html + "}\n";
		html = html + ".below{\n";
		html = html + "\tcolor:red;\n";
		html = html + "\tfont-weight:bold;\n";
		html = html + "}\n";
		html = html + ".lsiTerm {\n";
		html = html + "\tfont-family:serif;\n";
		html = html + "\tcolor:black;\n";
		html = html + "}\n";
		html = html + ".lsiCount {\n";
		html = html + "\tfont-style:italic;\n";
		html = html + "\tcolor:#999999;\n";
		html = html + "}\n";
		html = html + ".variantTerm {\n";
		html = html + "\tfont-family:serif;\n";
		html = html + "\tcolor:black;\n";
		html = html + "}\n";
		html = html + ".emTerm {\n";
		html = html + "\tfont-family:serif;\n";
		html = html + "\tcolor:black;\n";
		html = html + "\tfont-size:22px;\n";
		html = html + "}\n";
		html = html + ".docText {\n";
		html = html + "\tcolor:#999999;\n";
		html = html + "\tfont-style:italic;\n";
		html = html + "}\n";
		html = html + ".variantCount {\n";
		html = html + "\tfont-style:italic;\n";
		html = html + "\tcolor:#999999;\n";
		html = html + "}\n";
		html = html + ".entCount {\n";
		html = html + "\tfont-style:italic;\n";
		html = html + "\tcolor:#999999;\n";
		html = html + "}\n";
		html = html + ".targetKeywordLink {\n";
		html = html + "\tcolor:green;\n";
		html = html + "\ttext-decoration:none;\n";
		html = html + "}\n";
		html = html + ".targetKeywordLink:hover {\n";
		html = html + "\ttext-decoration:underline;\n";
		html = html + "}\n";
		html = html + ".trackedDomainLink {\n";
		html = html + "\tcolor:blue;\n";
		html = html + "\ttext-decoration:none;\n";
		html = html + "}\n";
		html = html + ".trackedDomainLink:hover {\n";
		html = html + "\ttext-decoration:underline;\n";
		html = html + "}\n";
		html = html + ".factorChart{\n\tdisplay:inline-block;\n\twidth:450px;\n\tpadding:20px;\n\tmargin:20px;\n\tborder: 1px dotted #aaaaaa;\n}\n";
		html = html + "</style>\n";

		// Head template placeholders are filled in. The exact match goes through quoteReplacement
		// because search text containing $ or \ would otherwise be read as group references by
		// replaceAll.
		String head = EditorUtil.getHeadHTML();
		head = head.replaceAll("#TRACKED_DOMAIN#", trackedDomain);
		head = head.replaceAll("#TRACKED_URL#", trackedUrl);
		head = head.replaceAll("#TRACKED_ORDINAL#", trackedOrdinal.toString());
		head = head.replaceAll("#EXACT_MATCH#", Matcher.quoteReplacement(toTitleCase(CoraContext.searchInput.getText())));
		head = head.replaceAll("#DATE#", CoraContext.nice.format(new Date()));
		html = html + "\n" + head + "\n";

		html = html + "</head>\n";
		html = html + "<body>\n";

		// The header template gets the same placeholder set as the head template.
		String header = EditorUtil.getHeaderHTML();
		header = header.replaceAll("#TRACKED_DOMAIN#", trackedDomain);
		header = header.replaceAll("#TRACKED_URL#", trackedUrl);
		header = header.replaceAll("#EXACT_MATCH#", Matcher.quoteReplacement(toTitleCase(CoraContext.searchInput.getText())));
		header = header.replaceAll("#TRACKED_ORDINAL#", trackedOrdinal.toString());
		header = header.replaceAll("#DATE#", CoraContext.nice.format(new Date()));
		html = html + header + "\n";

		//Start the page
		html = html + "<table>\n";
		html = html + "<tr><td style=\"vertical-align:top;width:75%;\">\n";

		// The roadmap lists only factors where the tracked page is not at the competitor maximum.
		// #ADVICE# stays a marker until every factor has been scored, because its rows are ordered
		// by correlation. When the roadmap is suppressed, the later replaceFirst finds nothing to
		// replace.
		if (!suppressRoadmap) {
			html = html + "<h1>SEO Road Map - " + CoraContext.nice.format(new Date()) + "</h1>\n";
			html = html + "<h2><a rel=\"nofollow\" class=\"targetKeywordLink\" href=\"" + CoraContext.searchBrowser.url() + "\">" + toTitleCase(CoraContext.searchInput.getText()) + "</a> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <a rel=\"nofollow\" class=\"trackedDomainLink\" href=\"" + escapeHtml(trackedUrl) + "\">#" + trackedOrdinal + " " + trackedDomain + "</a></h2>\n";

			//factorId, factorName, advice to reach the average, advice to take the lead
			html = html + "<table style=\"width:100%;\">\n";
			html = html + "<tr>\n";
			html = html + "<td class=\"heading\">Factor ID</td>\n";
			html = html + "<td class=\"heading\">Factor Name</td>\n";
			html = html + "<td class=\"heading\">To Be Above Average</td>\n";
			html = html + "<td class=\"heading\">To Take the Lead</td>\n";
			html = html + "</tr>\n";
			html = html + "#ADVICE#\n";
			html = html + "</table>\n";
		}

		html = html + "</td>\n";
		// The sidebar shows the term lists built above. Each list is empty when no term reaches 3
		// pages.
		if (!suppressSidebar) {
			html = html + "<td style=\"vertical-align:top;\">\n";
			html = html + "<h3>About the Report</h3><span class=\"docText\">The Road Map lists the factors in descending order where the factors at the top have the strongest correlation with rank position in Google and they get incrementally weaker as you go down the list. We recommend that you fix 5-10 deficits at a time then wait 2-12 days to see if there is impact. You can always do more passes later. We want to avoid triggering a \"Google Dance\" where your page drops out of search for a week or more while Google reprocesses everything. We find that making too many changes at once triggers this. If you do trigger a Google Dance then 9 times out of 10 the correct action to take is to stop and wait. Work on different pages in that case. A Google Dance often results in the same position or better.</span><hr>\n";
			html = html + "<h3>Exact Match</h3>\n<span class=\"docText\">This is the search used to create this report.</span><br><br><span class=\"emTerm\">" + CoraContext.searchInput.getText() + "</span><hr>\n";
			html = html + "<h3>Variations</h3>\n<span class=\"docText\">Variations are the words that Google makes bold in desktop search results. Google bolds them to show you how relevant the results are. We measure them because they help make your page relevant for the target keyword.</span><br><br>" + variants.toString() + "<br>\n";
			html = html + "<hr><h3>Leading</h3>\n<span class=\"docText\">This means the tag content begins with the keyword match. </span><br><br>&lt;tag&gt;KEYWORD ...&lt;/tag&gt;\n";
			html = html + "<hr><h3>Making Whole Tags</h3>\n<span class=\"docText\"> This means the only content in the tag is the keyword match.</span><br><br>&lt;tag&gt;KEYWORD&lt;/tag&gt;";
			html = html + "<hr><h3>Entities</h3>\n<span class=\"docText\">Entities are nouns that Google's AI likely understands. They are found in public databases like Freebase, Wikidata, and Wikipedia. Groups of entities form topics which helps classify documents.</span>\n<br><br>\n" + entities.toString() + "\n";
			html = html + "<hr><h3>Triple Word LSI</h3><span class=\"docText\">LSI are simply other words that come up naturally when people talk about your target keyword.</span><br><br>" + tlsi.toString() + "\n";
			html = html + "<hr><h3>Double Word LSI</h3> " + dlsi.toString() + "\n";
			html = html + "<hr><h3>Single Word LSI</h3> " + slsi.toString() + "\n";
			html = html + "</td>\n";
		}
		html = html + "</tr></table>\n";

		//Keyword Density
		if (!suppressDensity) {
			// The density table has one column per competitor plus the tracked page, competitor
			// average and competitor maximum, for both variation density and exact-match density.
			html = html + "<h2>Keyword Density</h2>\n";
			html = html + "<table style=\"width:100%;\">\n";
			html = html + "<tr><td></td><td style=\"color:yellow;\" class=\"heading\">#" + trackedOrdinal + " " + trackedDomain + "</td><td class=\"heading\">Avg</td><td class=\"heading\">Max</td>";
			Double avgKwd = 0.0;
			Double maxKwd = 0.0;
			Double avgEmKwd = 0.0;
			Double maxEmKwd = 0.0;
			// The average divides by every competitor, including those without a fetched page
			// (counted as 0.0). For example, densities 2.0 and 4.0 plus one missing page average
			// to 6.0 / 3 = 2.0.
			Integer samps = competitorOrdinals.size();

			for (Integer ord : competitorOrdinals) {

				Double kd = cleanDensity.get(ord);
				if (kd == null) {
					kd = 0.0;
				}
				Double emkd = emDensity.get(ord);
				if (emkd == null) {
					emkd = 0.0;
				}
				avgKwd += kd;
				avgEmKwd += emkd;
				if (kd > maxKwd) {
					maxKwd = kd;
				}
				if (emkd > maxEmKwd) {
					maxEmKwd = emkd;
				}
			}

			// With no competitors, both averages are set to 0.0 instead of dividing by zero.
			if (samps > 0) {
				avgKwd = avgKwd / samps.doubleValue();
				avgEmKwd = avgEmKwd / samps.doubleValue();
			} else {
				avgKwd = 0.0;
				avgEmKwd = 0.0;
			}

			for (Integer ord : competitorOrdinals) {
				html = html + "<td class=\"heading\">" + ord + "</td>";
			}

			html = html + "</tr>\n";

			html = html + "<tr><td>Clean Variation Density</td><td style=\"background-color:yellow;\">" + CoraContext.df.format(trackedDensity) + " %</td><td class=\"goaldata\">" + CoraContext.df.format(avgKwd) + "</td><td class=\"goaldata\">" + CoraContext.df.format(maxKwd) + "</td>";
			for (Integer ord : competitorOrdinals) {
				Double kd = cleanDensity.get(ord);
				if (kd == null) {
					kd = 0.0;
				}
				html = html + "<td>" + CoraContext.df.format(kd) + " %</td>";
			}
			html = html + "</tr>\n";

			html = html + "<tr><td>Clean Exact Match Density</td><td style=\"background-color:yellow;\">" + CoraContext.df.format(trackedEmDensity) + " %</td><td class=\"goaldata\">" + CoraContext.df.format(avgEmKwd) + "</td><td class=\"goaldata\">" + CoraContext.df.format(maxEmKwd) + "</td>";
			for (Integer ord : competitorOrdinals) {
				Double emkd = emDensity.get(ord);
				if (emkd == null) {
					emkd = 0.0;
				}
				html = html + "<td>" + CoraContext.df.format(emkd) + " %</td>";
			}
			html = html + "</tr>\n";

			html = html + "</table>\n";
			html = html + "<p class=\"docText\">Clean Variation Density: Keyword density is the ratio of keywords to word count. In a clean density the following parts of the page are excluded: head tag, comments, scripts, styles, and HTML tags. All variations are used to calculate the match count.</p>\n";
			html = html + "<p class=\"docText\">Clean Exact Match Density: Keyword density is the ratio of keywords to word count. In a clean density the following parts of the page are excluded: head tag, comments, scripts, styles, and HTML tags. Only the Exact Match is used to calculate the match count.</p>\n";
		}

		//The Table
		if (!suppressComparison) {
			html = html + "<h2>Competitive Comparison</h2>\n";
			html = html + "<table style=\"width:100%;\">\n";
		}

		//Critical value for significance
		Double crit = CriticalValuesUtil.getSpearmansCriticalValue(snapshot.getSearchResults().size());

		// The significance threshold comes from the number of search results, not the number of
		// competitors, because the correlation below runs over every position.
		if (!suppressComparison) {
			//Table Headings
			html = html + "<tr>\n";
			html = html + "<td class=\"heading\">Factor ID</td>\n";
			html = html + "<td class=\"heading\">Factor Name</td>\n";
			html = html + "<td class=\"heading\">#" + trackedOrdinal + " <a href=\"" + escapeHtml(trackedUrl) + "\">" + trackedDomain.replaceFirst("www\\.", "") + "</a></td>\n";
			html = html + "<td class=\"heading\">Avg</td>\n";
			html = html + "<td class=\"heading\">Max</td>\n";
		}
		// One heading cell per competitor, linked to its URL. The final heading shows the critical
		// value that the coefficient column is tested against.
		for (Integer compOrd : competitorOrdinals) {
			String name = competitorNames.get(compOrd);
			String compu = competitorURLs.get(compOrd);
			if (!suppressComparison) {
				html = html + "<td class=\"heading\"><a rel=\"nofollow\" href=\"" + escapeHtml(compu) + "\">#" + compOrd + "</a></td>\n";
			}
		}
		if (!suppressComparison) {
			html = html + "<td class=\"heading\">" + CoraContext.df.format(crit) + "</td>\n";
			html = html + "</tr>\n";
		}
		// rows and ids are filled only for factors that qualify for the comparison table. advice
		// maps each roadmap row's HTML to its coefficient so the rows can be ordered later.
		Map<String, Double> ids = new ConcurrentHashMap<>();
		Map<String, Double> rows = new ConcurrentHashMap<>();
		Map<String, Double> advice = new ConcurrentHashMap<>();
		// One pass per factor. values holds one number per search position, with index 0 for rank
		// 1, so competitor and tracked values are looked up as rank minus 1.
		for (CoraPlugin cp : CoraContext.factorData.keySet()) {
			factorNames.put(cp.getCode(), cp.getDisplayName());
			List<Double> values = CoraContext.factorData.get(cp);
			topNfactors.add(cp.getCode());
			// data holds the cleaned factor values and ranks the positions 0, 1, 2 and so on.
			// These two arrays feed the correlation.
			double[] data = new double[values.size()];
			double[] ranks = new double[values.size()];
			double tracked = 0.0;

			//Stuff for advice
			int x = 0;
			// isMax implies isAbove, so roadmap advice is written whenever the tracked value is
			// below the competitor maximum.
			boolean isMax = false;
			boolean isAbove = false;

			//Row
			String row = "<tr>\n";
			// Cells whose numbers are not yet known are written as placeholders (#TRK#, #P1A#,
			// #P1M#, #DEF#, #DEFx#). The average and maximum are only known after this same loop
			// has emitted the competitor cells.
			row = row + "<td class=\"descriptor\">" + cp.getCode() + "</td>\n";
			if (cp.getZoneUrl() != null && !cp.getZoneUrl().isEmpty()) {
				row = row + "<td class=\"text\"><a rel=\"nofollow\" class=\"zoneUrl\" href=\"" + cp.getZoneUrl() + "\">" + cp.getDisplayName() + "</a></td>\n";
			} else {
				row = row + "<td class=\"text\">" + cp.getDisplayName() + "</td>\n";
			}
			row = row + "<td class=\"trackdata #DEF#\">#TRK#</td>\n";
			row = row + "<td class=\"goaldata\">#P1A#</td>\n";
			row = row + "<td class=\"goaldata\">#P1M#</td>\n";
			Double p1total = 0.0;
			Double p1max = 0.0;
			Map<Integer, Double> defMap = new ConcurrentHashMap<>();
			// Null, NaN and infinite values become 0.0, so one bad reading cannot turn the
			// average, maximum or correlation into NaN.
			for (Double d : values) {
				if (d == null) {
					d = 0.0;
				}
				if (d.isNaN()) {
					d = 0.0;
				}
				if (d.isInfinite()) {
					d = 0.0;
				}
				// Only competitor positions feed the average and maximum. Every position still
				// goes into data for the correlation.
				if (competitorOrdinals.contains(x + 1)) {
					p1total = p1total + d;
					if (d > p1max) {
						p1max = d;
					}
				}
				data[x] = d;
				ranks[x] = x;
				defMap.put(x, d);
				// The tracked value is the one at index rank minus 1. With rank -1, no index
				// matches, so tracked stays 0.0.
				if (x + 1 == trackedOrdinal) {
					tracked = d;
				}
				if (competitorOrdinals.contains(x + 1)) {
					String sd = "";
					sd = CoraContext.intf.format(d);
					// The class marker carries the index with a closing #, so replacing "#DEF1#"
					// cannot touch "#DEF10#".
					row = row + "<td class=\"data #DEF" + x + "#\">" + sd + "</td>\n";
				}
				x = x + 1;
			}
			// The average is over the competitor count. For example, competitor values 4, 6 and 11
			// give 21 / 3 = 7.0, with a maximum of 11.
			double j = competitorOrdinals.size();
			Double p1avg = 0.0;
			if (j > 0) {
				p1avg = p1total / j;
			}

			factorAverages.put(cp.getCode(), CoraContext.df.format(p1avg));
			factorMaximums.put(cp.getCode(), CoraContext.intf.format(p1max));
			factorTracked.put(cp.getCode(), CoraContext.intf.format(tracked));
			// The chart and formatted values are stored per factor code for the placeholder pass
			// after spinning.
			factorCharts.put(cp.getCode(), makeChart(trackedDomain, cp.getCode(), cp.getDisplayName(), p1avg, p1max, tracked, competitorOrdinals, values));

			row = row.replaceFirst("#TRK#", "" + CoraContext.intf.format(tracked));
			row = row.replaceFirst("#P1A#", "" + CoraContext.df.format(p1avg));
			row = row.replaceFirst("#P1M#", "" + CoraContext.intf.format(p1max));

			// Tracked at or above the competitor maximum is shown as maximum, at or above the
			// average as above, otherwise below. With average 7.0 and maximum 11, a tracked 8
			// gives "above".
			if (tracked >= p1max) {
				row = row.replaceFirst("#DEF#", "maximum");
				isMax = true;
				isAbove = true;
			} else if (tracked >= p1avg) {
				row = row.replaceFirst("#DEF#", "above");
				isAbove = true;
			} else {
				row = row.replaceFirst("#DEF#", "below");
			}

			// defMap has every position, but only competitor cells carry a #DEFx# marker;
			// replaceFirst on an absent marker changes nothing. Exact equality with the competitor
			// maximum marks the leading cells.
			for (Integer num : defMap.keySet()) {
				Double d = defMap.get(num);
				if (d.doubleValue() == p1max.doubleValue()) {
					row = row.replaceFirst("#DEF" + num + "#", "maximum");
				} else if (d >= p1avg) {
					row = row.replaceFirst("#DEF" + num + "#", "above");
				} else {
					row = row.replaceFirst("#DEF" + num + "#", "below");
				}
			}

			// Correlates each value with its position. A negative coefficient means values fall as
			// the rank number grows, so higher values sit at the top positions.
			Double spearmans = new SpearmansCorrelation().correlation(ranks, data);
			if(spearmans == null){
				spearmans = 0.0;
			}
			if(spearmans.isInfinite()){
				spearmans = 0.0;
			}
			if(spearmans.isNaN()){
				spearmans = 0.0;
			}
			
			// if Spearman's not significant, try Pearson's.
			boolean significant = Math.abs(spearmans) >= crit;
			// When Spearman's coefficient misses the critical value, Pearson's coefficient on the
			// same arrays is tried. If it passes, it replaces the shown coefficient and marks the
			// factor significant.
			if (!significant) {
				Double pearsons = new PearsonsCorrelation().correlation(ranks, data);
				if(pearsons == null){
					pearsons = 0.0;
				}
				if(pearsons.isInfinite()){
					pearsons = 0.0;
				}
				if(pearsons.isNaN()){
					pearsons = 0.0;
				}
				boolean psignificant = Math.abs(pearsons) >= crit;
				if (psignificant) {
					significant = psignificant;
					spearmans = pearsons;
				}
			}

			String cclass = "";
			if (significant) {
				cclass = "sig";
			} else {
				cclass = "notsig";
			}
			row = row + "<td class=\"" + cclass + "\">" + CoraContext.df.format(spearmans) + "</td>\n";
			row = row + "</tr>\n";

			// Advice for the roadmap. "Above average" needs ceil(avg - tracked) more, and "take
			// the lead" needs ceil(1 + max - tracked) more. With average 7.0, maximum 11 and
			// tracked 5, that gives 2 and 7.
			if (!isMax || !isAbove) {
				//Advice
				String adv = "<tr>\n";
				adv = adv + "<td class=\"descriptor\">" + cp.getCode() + "</td>\n";
				if (cp.getZoneUrl() != null && !cp.getZoneUrl().isEmpty()) {
					adv = adv + "<td class=\"text\"><a rel=\"nofollow\" class=\"zoneUrl\" href=\"" + cp.getZoneUrl() + "\">" + cp.getDisplayName() + "</a></td>\n";
				} else {
					adv = adv + "<td class=\"text\">" + cp.getDisplayName() + "</td>\n";
				}
				String adv1 = "";
				String adv2 = "";
				if (!isAbove) {
					adv1 = "Add " + CoraContext.intf.format(Math.ceil(p1avg - tracked)) + " more.";
				}
				if (!isMax) {
					adv2 = "Add " + CoraContext.intf.format(Math.ceil(1 + p1max - tracked)) + " more.";
				}
				factorMinAdvice.put(cp.getCode(), adv1);
				factorMaxAdvice.put(cp.getCode(), adv2);

				adv = adv + "<td class=\"descriptor\">" + adv1 + "</td><td class=\"descriptor\">" + adv2 + "</td>\n";
				adv = adv + "</tr>\n";
				// The row HTML is the key, and the coefficient decides its place in the roadmap.
				advice.put(adv, spearmans);
			}
			//Only negative correlations with a non-zero competitor maximum
			if (p1max > 0 && spearmans < 0) {
				// Only factors with a positive competitor maximum and a negative coefficient reach
				// the comparison table and the top-N chart list.
				rows.put(row, spearmans);
				ids.put(cp.getCode(), spearmans);
			}
		}
		// Qualifying rows are appended in the order SortUtil.entriesSortedByValues gives for their
		// coefficients; the same order feeds sortedFactorIds and the advice rows.
		Set<Map.Entry<String, Double>> rowsSorted = SortUtil.entriesSortedByValues(rows);
		for (Map.Entry<String, Double> me : rowsSorted) {
			html = html + me.getKey();
		}

		Set<Map.Entry<String, Double>> idsSorted = SortUtil.entriesSortedByValues(ids);
		List<String> sortedFactorIds = new ArrayList<>();
		for (Map.Entry<String, Double> me : idsSorted) {
			sortedFactorIds.add(me.getKey());
		}

		//Close out table
		if (!suppressComparison) {
			html = html + "</table>\n";
		}

		Set<Map.Entry<String, Double>> adviceSorted = SortUtil.entriesSortedByValues(advice);
		String advrows = "";
		for (Map.Entry<String, Double> me : adviceSorted) {
			advrows = advrows + me.getKey();
		}
		// Fills the roadmap slot now that every factor has been scored.
		html = html.replaceFirst("#ADVICE#", advrows);

		//Footer
		html = html + footer + "\n";

		// The footer template gets the same placeholders as the head and header templates, after
		// the results footer passed in by the caller.
		String foot = EditorUtil.getFooterHTML();
		foot = foot.replaceAll("#TRACKED_DOMAIN#", trackedDomain);
		foot = foot.replaceAll("#TRACKED_URL#", trackedUrl);
		foot = foot.replaceAll("#TRACKED_ORDINAL#", trackedOrdinal.toString());
		foot = foot.replaceAll("#EXACT_MATCH#", Matcher.quoteReplacement(toTitleCase(CoraContext.searchInput.getText())));
		foot = foot.replaceAll("#DATE#", CoraContext.nice.format(new Date()));
		html = html + "\n" + foot + "\n";

		html = html + "</body>\n";
		html = html + "</html>\n";

		// Spinning runs over the assembled page before factor placeholders are substituted, so the
		// inserted chart markup, which contains braces, never goes through SpintaxUtil.spin.
		html = SpintaxUtil.spin(html);

		//Replace per-factor placeholders with charts and values

		for (String factorId : factorAverages.keySet()) {
			// Every factor code gets all seven placeholders replaced wherever the templates used
			// them. Codes with no advice entry leave their advice placeholders in place.
			if (factorId != null) {
				if (factorCharts.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-chart#", factorCharts.get(factorId));
				}
				if (factorNames.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-name#", factorNames.get(factorId));
				}
				if (factorAverages.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-avg#", factorAverages.get(factorId));
				}
				if (factorMaximums.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-max#", factorMaximums.get(factorId));
				}
				if (factorTracked.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-trk#", factorTracked.get(factorId));
				}
				if (factorMinAdvice.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-minadvice#", factorMinAdvice.get(factorId));
				}
				if (factorMaxAdvice.containsKey(factorId)) {
					html = html.replaceAll("#" + factorId + "-maxadvice#", factorMaxAdvice.get(factorId));
				}
			}
		}

		// Templates may ask for "#top N factor charts#" in any case and with any whitespace. The
		// charts follow the sortedFactorIds order.
		Pattern topNPat = Pattern.compile("#top\\s+(\\d+)\\s+factor\\s+charts#", 
			Pattern.UNICODE_CHARACTER_CLASS
			| Pattern.DOTALL
			| Pattern.MULTILINE
			| Pattern.CASE_INSENSITIVE
		);

		// The matcher keeps scanning the text captured before any replacement. Each hit runs
		// replaceAll over the current html, so a repeated N finds nothing left to replace. A
		// number too large for an int makes Integer.valueOf throw NumberFormatException.
		Matcher m = topNPat.matcher(html);
		while (m.find()) {
			Integer num = Integer.valueOf(m.group(1));
			// N is capped at 50 and is further limited by how many factors qualified. A value of 0
			// leaves its placeholder untouched.
			if (num > 50) {
				num = 50;
			}
			if (num > 0) {
				String replace = "#top\\s+" + num + "\\s+factor\\s+charts#";
				StringBuilder charts = new StringBuilder();
				for (int i = 0; i < num && i < sortedFactorIds.size(); i++) {
					charts.append("\n<div class=\"factorChart\">\n<h6>").append(sortedFactorIds.get(i)).append(" - ").append(factorNames.get(sortedFactorIds.get(i))).append("</h6>\n");
					charts.append(factorCharts.get(sortedFactorIds.get(i))).append("\n</div>\n");
				}
				html = html.replaceAll(replace, charts.toString());
			}
		}

		// Removes the #SUPPRESS_...# switches, which were read from the head template earlier, so
		// they never show in the output.
		html = html.replaceAll("#SUPPRESS_\\w+#", "");

		return html;
	}
	/**
	 * Names the per-day output folder used by allResults.
	 */
	private static final SimpleDateFormat dateFolderFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Gives the short date stamp inside names built by buildHTMLFileName.
	 */
	private static final SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyMMdd");

	/**
	 * Builds a report file name from the search text, device mode, date stamp, country and
	 * language codes, deficit code and match-word strategy. A non-null inc adds " inc" before
	 * ".html". For example, "running shoes" on desktop with Search Term Matches and no country or
	 * language gives "running_shoes_" + stamp + "_" + deficit code + "_STM.html".
	 */
	public static String buildHTMLFileName(Integer inc) {
		String mobile = "";
		String countryCode = "";
		String deficit = "";
		String languageCode = "";
		String kwd_mode = "";
		String thresh = PrefsUtil.getMatchWordThreshold().toString();

		// In mobile mode, only the LSI and Search Term Matches strategies set a suffix. In desktop
		// mode, Google Match Words also adds "_GMW". A strategy not listed adds nothing.
		if ("Mobile".equalsIgnoreCase(CoraContext.modeSelect.getValue().toString())) {
			mobile = "_mobile";
			if ("LSI Match Words".equalsIgnoreCase(PrefsUtil.getMobileMatchWordStrategy())) {
				kwd_mode = "_LSI_" + thresh;
			}
			if ("Search Term Matches".equalsIgnoreCase(PrefsUtil.getMobileMatchWordStrategy())) {
				kwd_mode = "_STM";
			}

		} else {
			if ("LSI Match Words".equalsIgnoreCase(PrefsUtil.getDesktopMatchWordStrategy())) {
				kwd_mode = "_LSI_" + thresh;
			}
			if ("Search Term Matches".equalsIgnoreCase(PrefsUtil.getDesktopMatchWordStrategy())) {
				kwd_mode = "_STM";
			}
			if ("Google Match Words".equalsIgnoreCase(PrefsUtil.getDesktopMatchWordStrategy())) {
				kwd_mode = "_GMW";
			}
		}
		deficit = "_" + DeficitUtil.newFileNameCode();

		// Country and language are skipped when blank or equal to the option text " No Country" or
		// " No Language", including its leading space; otherwise the looked-up code is uppercased
		// after "_C_" or "_L_".
		String temp = PrefsUtil.getDefaultCountry();
		if (!temp.trim().isEmpty() && !" No Country".equalsIgnoreCase(temp)) {
			String code = CountryLangUtil.lookupCountryCode(temp);

			countryCode = "_C_" + code.toUpperCase();
		}
		temp = PrefsUtil.getDefaultLanguage();
		if (!temp.trim().isEmpty() && !" No Language".equalsIgnoreCase(temp)) {
			String code = CountryLangUtil.lookupLanguageCode(temp);
			languageCode = "_L_" + code.toUpperCase();
		}

		String version = "";
		if (inc != null) {
			version = " " + inc;
		}

		String search = CoraContext.searchInput.getText().trim();
		// Quotes are dropped, and runs of whitespace, slashes, backslashes and dots become "_",
		// matching the folder rule in allResults.
		return search.replaceAll("\"", "").replaceAll("[\\s\\/\\\\\\.]+", "_") + mobile + "_" + fileNameDateFormat.format(new Date()) + countryCode + languageCode + deficit + kwd_mode + version + ".html";
	}

	/**
	 * Returns an img tag whose source URL carries a line-chart config. It plots competitor values
	 * by rank against flat lines for the maximum, the average and the tracked value.
	 */
	public static String makeChart(String trackedDomain, String factorID, String displayName, Double avg, Double max, Double tracked, List<Integer> competitorOrdinals, List<Double> competitorValues) {

		String chartName = "Competitors";

		// The labels are the competitor ranks in flag order, such as "2,5,7".
		StringBuilder labels = new StringBuilder();
		for (Integer ord : competitorOrdinals) {
			if (labels.length() > 0) {
				labels.append(",");
			}
			labels.append(ord);
		}
		StringBuilder values = new StringBuilder();
		for (Integer ord : competitorOrdinals) {
			if (values.length() > 0) {
				values.append(",");
			}
			// Each competitor value is read at index rank minus 1. Out-of-range ranks such as -1
			// append the text "null".
			values.append(ord > 0 && ord <= competitorValues.size() ? competitorValues.get(ord - 1) : null);
		}

		// The maximum, average and tracked series repeat one constant per entry of
		// competitorValues, so each draws as a horizontal line.
		StringBuilder maxValues = new StringBuilder();
		for (Double val : competitorValues) {
			if (maxValues.length() > 0) {
				maxValues.append(",");
			}
			maxValues.append(max);
		}
		StringBuilder avgValues = new StringBuilder();
		for (Double val : competitorValues) {
			if (avgValues.length() > 0) {
				avgValues.append(",");
			}
			avgValues.append(avg);
		}
		StringBuilder trackedValues = new StringBuilder();
		for (Double val : competitorValues) {
			if (trackedValues.length() > 0) {
				trackedValues.append(",");
			}
			trackedValues.append(tracked);
		}

		String maxLine = ",{label:'Maximum',data: [" + maxValues + "],fill:false,borderColor:'green'}";
		String avgLine = ",{label:'Average',data: [" + avgValues + "],fill:false,borderColor:'rgba(100, 200, 100, 1)'}";
		String trackedLine = ",{label:'" + trackedDomain + "',data: [" + trackedValues + "],fill:false,borderColor:'red'}";

		// The config is inlined unencoded in the c query parameter, using single-quoted keys and
		// strings.
		return "<img style=\"width:400px;\" src=\"https://quickchart.io/chart?key=YOUR_QUICKCHART_KEY&c={type:'line',data:{labels:[" + labels.toString() + "], datasets:[{label:'" + chartName + "',data: [" + values + "],fill:false,borderColor:'black'}" + maxLine + avgLine + trackedLine + "]}}\">";
	}

	/**
	 * Escapes the five HTML-special characters for text and attribute values, and returns "" for
	 * null so callers can concatenate directly.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Capitalises the first character of each whitespace-separated word and leaves the rest of
	 * each word unchanged. It also collapses whitespace, so "  cheap  flights NYC" becomes "Cheap
	 * Flights NYC".
	 */
	public static String toTitleCase(String givenString) {
		String[] arr = givenString.split("\\s+");
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < arr.length; i++) {
			// Leading whitespace makes split produce an empty first element, which is skipped so
			// charAt(0) is never called on it.
			if (arr[i].isEmpty()) {
				continue;
			}
			sb.append(Character.toUpperCase(arr[i].charAt(0)))
					.append(arr[i].substring(1)).append(" ");
		}
		return sb.toString().trim();
	}
}
