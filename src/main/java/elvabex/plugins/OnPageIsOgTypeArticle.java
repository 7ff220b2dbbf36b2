/*
 * Scores each search result 1 when the head of its page, with scripts removed, declares an
 * OpenGraph type of article, and 0 otherwise. The constructor sets the factor's descriptive
 * properties. process walks the results in order, returns early once the shared abort flag is set,
 * and writes each score to the result's data and the factor data.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

public class OnPageIsOgTypeArticle extends CoraBasePlugin {

	public OnPageIsOgTypeArticle() {
		setDisplayName("Is OpenGraph Type Article");
		setCode("CP364");
		setBasic();
		setOnPageFactor();
		setZoneUrl("http://ogp.me/");
		setUnits("meta og type = article tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
			"This factor correlates the presence of an open graph type=article meta tag (in the HTML source) with rankings."
		);
		setBetterDescription("This factor does not involve any match counts.");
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
				String html = r.getWebPage().getHeadNoScripts();
				Integer count = 0;
				// A null type from the parser leaves the count at 0. Otherwise surrounding
				// whitespace and letter case are ignored, so " Article " scores 1.
				String og = WebPageUtil.parseMetaOGType(html);
				if (og != null) {
					if (og.trim().equalsIgnoreCase("article")) {
						count = 1;
					}
				}
				// The same 0 or 1 goes under this plugin's key on the result and, as a double,
				// into the factor data.
				r.getData().put(getKey(), count);
				//Clean Data
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			// Any exception ends the loop, so results after the failing one get no value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
