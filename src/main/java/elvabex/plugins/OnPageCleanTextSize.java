/*
 * Measures how many kilobytes of text remain after the body, without scripts, is cleaned by
 * WebPageUtil.cleanHtml. The result is stored per search result under this plugin's key. process
 * checks the shared abort flag before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

public class OnPageCleanTextSize extends CoraBasePlugin {

	public OnPageCleanTextSize() {

		setStory("Long Form Content");
		setCode("CP140");
		setDisplayName("Clean Text Kilobytes");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("kilobytes");
		setBasic();
		setZone("web page stripped html text");
		setUnitType(UNIT_TYPE_SIZE_IN);
		setDocumentation("This factor correlates the number of keyword matches (in the HTML-stripped source) with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted) {
			return;
		}

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted) {
					return;
				}

				// Strip the bad markup out
				String html = WebPageUtil.cleanHtml(r.getWebPage().getBodyNoScripts());
				Integer count = html.length();
				// The character count is divided by 1024.0, so 5120 cleaned characters give 5.0.
				Double kb = count / 1024.0;
				r.getData().put(getKey(), kb);
			}

		} catch (Exception e) {
			// Errors end the loop for the remaining results and are only logged.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}

}
