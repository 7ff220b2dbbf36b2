/*
 * Counts how often the entity strings in TextRazorAPI.entityMatches occur in each page's title
 * text, taken from the head HTML through WebPageUtil.parseTitleTag, and stores the total per
 * result. An empty entity list leaves every count at 0. Work runs result by result and stops when
 * the shared CoraContext.aborted flag is set.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

public class OnPageTitleEntities extends CoraBasePlugin {

	public OnPageTitleEntities() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("ENT009");
		setDisplayName("Entities in Title Tag");
		setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
		setOnPageFactor();
		setUnits("entities");
		setBasic();
		setZoneLabel("Title Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Title tag"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of entities in the Title tag (in the HTML source) with rankings.");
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
						// The matches of each entity are summed, so a title holding one entity
						// twice and another entity once scores 3.
						count = count + MatchUtil.countMatches(text, m);
					}
				}
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			// Any exception stops the loop, so the remaining results are not given a value here.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 
	}
}
