/*
 * Scores each search result 1 if its script-free head contains the text "apple-touch-icon" in any
 * casing, else 0. The score is stored under this factor's key in the result data and also sent to
 * FactorDataUtil; an abort stops the loop before the next result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasAppleTouchIcon extends CoraBasePlugin {
	public OnPageHasAppleTouchIcon() {
		
	setStory("Tune Meta Data");
	setCode("CP203");
	setBasic();
	setDisplayName("Has Apple Touch Icon");
	setZoneUrl("https://developer.apple.com/library/content/documentation/AppleApplications/Reference/SafariWebContent/ConfiguringWebApplications/ConfiguringWebApplications.html");
	setOnPageFactor();
	setUnits("apple touch icon");
	setZone("web page");
	setUnitType(UNIT_TYPE_HAS);
	setDocumentation("This factor correlates the presence of an apple touch icon (in the HTML source) with rankings.");
	setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
	init();
	}

	// Apple Touch Icon
	// check head no scripts for a key of "apple-touch-icon"

	@Override
	public void process(Search search, CoraPluginCache cache) {
		
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) return;

		try {

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;
				String html   = r.getWebPage().getHeadNoScripts();

				Integer count = 0;
				// A plain substring test: the phrase counts wherever it appears in the head, in a
				// rel value, another attribute or a comment, and longer values such as
				// "apple-touch-icon-precomposed" also match.
				if(html.toLowerCase().contains("apple-touch-icon"))
					count = 1;

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
