/*
 * Counts, for each result, how many entries of TextRazorAPI.entityMatches occur in the lowercased
 * body from getBodyNoScripts(). Each entry adds at most 1, however often it appears. The total is
 * stored in the result's data and passed to FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.TextRazorAPI;

public class OnPageNumberOfEntitiesUsed extends CoraBasePlugin {

	public OnPageNumberOfEntitiesUsed() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("ENT000a");
		setDisplayName("Number of Entities Used");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("entities");
		setBasic();
		setZoneLabel("HTML Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page HTML tag");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of unique entities used in the HTML tag (in the HTML source) with rankings.");
		setBetterDescription("");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			for (SearchResult r : search.getSearchResults()) {

				// An abort here keeps the counts of earlier results and leaves later ones
				// unscored.
				if (CoraContext.aborted)
					return;

				// get body from the page
				String html = r.getWebPage().getBodyNoScripts().toLowerCase();

				Integer count = 0;

				// try to match the entities in the web page
				if (TextRazorAPI.entityMatches.size() > 0) {
					// Both sides are lowercased, so matching ignores case. With entries "Apple"
					// and "pear" and a body that mentions only apple, twice, the count is 1.
					for (String e : TextRazorAPI.entityMatches) 
						if (html.contains(e.toLowerCase()))
							count++;
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
