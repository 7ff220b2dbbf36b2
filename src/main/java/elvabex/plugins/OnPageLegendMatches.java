/*
 * Counts, for each search result, the keyword matches inside the legend tags of its page body,
 * with scripts removed. process empties the shared zone details and walks the results in order,
 * stopping once the abort flag is set. Each result's per-tag match counts are summed and stored
 * under this plugin's key and in the factor data. Tags on the configured dump page are counted
 * through the factor dump helper instead, which also records each one.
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

public class OnPageLegendMatches extends CoraBasePlugin {

	public OnPageLegendMatches() {
		displayMatchTypes();
		setCode("CPXR016");
		setDisplayName("Variations in Legend Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_legend.asp");
		setOnPageFactor();
		setUnits("matches");
		setSupportsFactorDump();
		setBasic();
		setZoneLabel("Legend Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page legend tags");
		// A number-of unit type matches the value process stores: a sum of matches over all legend
		// tags of a page.
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
			"This factor correlates the number of keyword matches in legend" +
			" tags (in the HTML source) with rankings."
		);
		setBetterDescription(
			"The matches counted include any of the relevant hits highlighted" +
			" by Google in the search results."
		);
		init();
	}

	@Override
	public void process(final Search search, final CoraPluginCache pluginCache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				// With no legend tags the loop below does not run and the count stays 0.
				List<String> texts = WebPageUtil.parseLegendTags(html);
				Integer count = 0;
				for (String text : texts) {
					// Only diagnostic runs collect each tag text in the shared zone details.
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + text + "\n";
					}
					// Dumping applies only to the factor whose configured name equals this display
					// name, ignoring case, and to pages whose URL contains the configured URL. The
					// test runs again for every tag.
					if (
						PrefsUtil.getEnableFactorDump() &&
						PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
						webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
					) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(
							text, search.getMatchWords()
						);
						// The dump helper returns the tag's count together with a record. The
						// record gets the page URL and tag text and joins the shared dump list.
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}
				r.getData().put(getKey(), count);
				//Clean Data
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			// An exception stops the loop, so the failing result and all later ones get no value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
