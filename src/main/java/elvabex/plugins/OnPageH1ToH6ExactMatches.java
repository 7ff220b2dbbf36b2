/*
 * Counts, per search result, the H1 to H6 tag texts whose whole line equals one of the search's
 * match words, ignoring case. process builds one anchored alternation from all match words before
 * looping. Then, for each result, it parses all six heading levels from the script-stripped body
 * and counts regex matches per tag. The total goes into the result's data map under this plugin's
 * key and into FactorDataUtil. CoraContext holds the shared state: zoneDetails is reset and filled
 * on diagnostic runs, aborted ends work between results, and factorDumpData gets one record per
 * tag in dump mode.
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

public class OnPageH1ToH6ExactMatches extends CoraBasePlugin {

	public OnPageH1ToH6ExactMatches() {
		displayMatchTypes();
		setCode("CP158");
		setStory("Tune Headings");
		setSupportsFactorDump();
		setBasic();
		setDisplayName("Variations making whole H1-H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("Heading Tags");
		setMatchType("Exact Match");
		useInZones(true);
		setUnits("exact matches");
		setZone("web page H1 to H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of exact matches in H1,H2,H3,H4,H5, and H6 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {

			// The match words are quoted and joined with "|", for example ["a", "b"] becomes
			// "^(?:\Qa\E|\Qb\E)$". An empty list gives "^(?:)$", which matches only empty text or
			// empty lines.
			String pat = "^(?:";
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x > 0) {
					pat += "|";
				}
				pat += Pattern.quote(word);
				x++;
			}
			pat += ")$";
			// MULTILINE makes ^ and $ match at line breaks, so the tag "Shoes\nSale" counts once
			// for "shoes" though the tag as a whole is longer.
			Pattern p = Pattern.compile(pat,
					(Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE | Pattern.UNICODE_CHARACTER_CLASS));

			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH1Tags(html);
				tags.addAll(WebPageUtil.parseH2Tags(html));
				tags.addAll(WebPageUtil.parseH3Tags(html));
				tags.addAll(WebPageUtil.parseH4Tags(html));
				tags.addAll(WebPageUtil.parseH5Tags(html));
				// The levels are appended in order from H1 to H6, so the list from parseH1Tags
				// must accept additions.
				tags.addAll(WebPageUtil.parseH6Tags(html));
				Integer count = 0;
				for (String tag : tags) {
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					}
					Matcher m = p.matcher(tag);
					// Dump mode needs dumping enabled, this display name chosen ignoring case, and
					// the page URL containing the dump URL.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// The anchors allow one match per line, so a single-line tag adds at most
						// 1.
						while (m.find()) {
							count++;
						}
					}
				}
				// Stored even when zero; an abort or exception before this point leaves later
				// results without a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1ToH6ExactMatches.this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}
}
