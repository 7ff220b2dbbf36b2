/*
 * Scores each search result 1 when the meta description parsed from its page head contains any
 * TextRazorAPI entity string, and 0 otherwise. The constructor registers labels and the unit type
 * before init(). process walks the results in order, storing each score in the result's data and
 * in FactorDataUtil.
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
import elvabex.util.WebPageUtil;

public class OnPageMetaDescriptionHasEntities extends CoraBasePlugin {

	public OnPageMetaDescriptionHasEntities() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("ENT011");
		setDisplayName("Meta Description Tag Has Entities");
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setOnPageFactor();
		setUnits("entities");
		setBasic();
		setZoneLabel("Meta Description Tag");
		setMatchType("Has");
		useInZones(true);
		setZone("web page Meta Description tag");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
				"This factor correlates the having entities in the Meta Description tag (in the HTML source) with rankings.");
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

				if (CoraContext.aborted)
					return;

				// get head from the page
				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseMetaDescription(html);

				// With entities "seo" and "rank" and the description "Best SEO Tips", the
				// lowercased text contains "seo", so the score is 1. An empty entity list leaves
				// the score at 0.
				Integer count = 0;

				// try to match the entities
				if (TextRazorAPI.entityMatches.size() > 0) {
					// TextRazorAPI stores every entity lowercased, so only the description is
					// lowercased here; the count caps at 1 through the
					// break.
					for (String e : TextRazorAPI.entityMatches) 
						if (text.toLowerCase().contains(e)) {
							count = 1;
							break;
						}
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			// The try wraps the whole loop, so one failing page ends scoring for every result
			// after it.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
