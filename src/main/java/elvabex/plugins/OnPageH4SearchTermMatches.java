/*
 * Counts, for each search result, every occurrence of the search term inside its H4 tags, ignoring
 * case. Each whitespace character in the term may stand for any one character or for none. The
 * pattern has no anchors, so one tag can add several matches. Totals are stored on each result and
 * passed to FactorDataUtil.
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

public class OnPageH4SearchTermMatches extends CoraBasePlugin
{

	/**
	 * Besides the usual settings, this factor sets a zone label and match type and calls
	 * useInZones(true). process compares the dump preference with getDisplayName().
	 */
	public OnPageH4SearchTermMatches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP150a4");
		setBasic();
		setDisplayName("Exact Match in H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("H4 Tag");
		setMatchType("Search Term Match");
		useInZones(true);
		setUnits("search term matches");
		setZone("web page H4 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of search term matches in H4 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches include only those that exacly match the target search terms.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		// Diagnostic text collects across all results, so it starts empty.
		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			// Whitespace in the search term may be any single character or absent
			String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
			// With no anchors, find() counts every non-overlapping occurrence. "red shoes" also
			// matches "redshoes" and "red-shoes". The term is inserted as literal text.
			Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			int idx = 0;
			// The pattern is compiled once above and reused for every result.
			for (SearchResult r : search.getSearchResults()) {

				// An abort stops at the next result and keeps the counts already stored.
				if(CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				List<String> tags = WebPageUtil.parseH4Tags(html);
				Integer count = 0;

				for (String tag : tags) {

					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					// Example: the term 'red shoes' against the tag 'Red shoes and red-shoes'
					// gives two finds, so the count rises by 2.
					Matcher m = p.matcher(tag);

					// Dump mode is tested per tag. MatchUtil then supplies the count and the dump
					// row.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);

						// Skips the find loop so the same matches are not counted again.
						continue;
					}

					while (m.find()) {
						count++;
					}

				}

				// Each result gets its own total, and FactorDataUtil receives one value per
				// result.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());

				idx++;

			}

		} catch (Exception e) {
			// An exception is logged, and the remaining results are skipped.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}
}
