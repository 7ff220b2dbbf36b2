/*
 * Records 1 for each search result whose title text, taken from the page head, contains any of the
 * entity strings in TextRazorAPI.entityMatches, and 0 otherwise. This makes it a yes/no factor
 * rather than a count. The value goes into the result's data under getKey() and into
 * FactorDataUtil. Processing stops between results when CoraContext.aborted is set.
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

public class OnPageTitleHasEntities extends CoraBasePlugin {

	public OnPageTitleHasEntities() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("ENT010");
		setDisplayName("Title Tag Has Entities");
		setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
		setOnPageFactor();
		setUnits("entities");
		setBasic();
		setZoneLabel("Title Tag");
		setMatchType("Has");
		useInZones(true);
		setZone("web page Title tag"); 
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the having entities in the Title tag (in the HTML source) with rankings.");
		setBetterDescription("");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		
		if (CoraContext.aborted) return;
		try { 
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;

				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseTitleTag(html);
				Integer count = 0;
				if (TextRazorAPI.entityMatches.size() > 0) {
					for (String m : TextRazorAPI.entityMatches) {
						// The title is lowercased before the substring test, while the entity
						// string is used as it stands. The first entity found sets the value to 1,
						// and break skips the rest.
						if (text.toLowerCase().contains(m)) {
							count = 1;
							break;
						}
					}
				}
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 
	}
}
