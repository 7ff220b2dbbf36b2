/*
 * Counts, for each search result page, how often the whole search term occurs anywhere inside the
 * page's H1 tag texts, and records that count as this factor's value for the result. process
 * builds one case-insensitive regex from the search term. It then walks the results in order,
 * parses H1 texts from the script-stripped body and sums matches tag by tag. Each total goes both
 * into the result's data map under this plugin's key and into FactorDataUtil. CoraContext carries
 * the shared state: zoneDetails is reset and then filled on diagnostic runs, aborted stops work
 * between results, and factorDumpData collects per-tag records when a factor dump targets this
 * factor and page.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageH1SearchTermMatches extends CoraBasePlugin {

	/**
	 * Sets the descriptive metadata; the display name set here is what process compares with the
	 * factor dump preference through getDisplayName().
	 */
	public OnPageH1SearchTermMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP150a");
		setBasic();
		setDisplayName("Exact Match in H1 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("H1 Tag");
		setMatchType("Search Term Match");
		useInZones(true);
		setUnits("search term matches");
		setZone("web page H1 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of search term matches in H1 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches include only those that exacly match the target search terms.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		// Cleared before the abort check, so even an aborted run leaves no details from an earlier
		// factor.
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {

			// Each run of whitespace in the search term becomes ".?", so "red shoes" yields
			// "(?:red.?shoes)" and also matches "red-shoes" or "redshoes". Other regex
			// metacharacters in the term are matched literally.
			String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
			// Compiled once and reused for every tag of every result. With no anchors, find()
			// counts each non-overlapping occurrence: the tag "red shoes and red shoes" counts 2.
			Pattern p = Pattern.compile(pat,
					(Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE | Pattern.UNICODE_CHARACTER_CLASS));

			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				// Checked once per result; returning here leaves the remaining results without a
				// value for this key.
				if (CoraContext.aborted) {
					return;
				}
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH1Tags(html);
				Integer count = 0;
				for (String tag : tags) {
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					}
					Matcher m = p.matcher(tag);
					// The dump branch runs only when dumping is enabled, the chosen factor name
					// equals this display name ignoring case, and the page URL contains the
					// configured dump URL; in that branch the count comes from the dump record,
					// which is kept in CoraContext.factorDumpData.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// Each find() resumes after the previous match, so matches never overlap.
						while (m.find()) {
							count++;
						}
					}
				}
				// Stored even when it is zero, so a page without H1 tags still gets a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1SearchTermMatches.this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) {
			// An exception ends processing of all remaining results; it is logged and not
			// rethrown.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
