/*
 * Scores each search result 1 when AmpUtil reports that the head of its page, with scripts
 * removed, is or carries AMP markup, and 0 otherwise. Results are handled in order, and processing
 * stops once the shared abort flag is set. Each score is stored under this plugin's key on the
 * result and in the factor data.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.AmpUtil;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageIsOrHasAmp extends CoraBasePlugin {

	public OnPageIsOrHasAmp() {
		setCode("CP365");
		setDisplayName("Is or Has AMP");
		setZoneUrl("https://www.ampproject.org/");
		setOnPageFactor();
		setUnits("AMP HTML/link Tag ");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
			"This factor correlates the presence of an AMP HTML/link tag (in" +
			" the HTML source) with rankings."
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
				// The head is lowercased before the check, so AmpUtil only ever receives lowercase
				// text.
				String lHtml = html.toLowerCase();
				count = AmpUtil.isOrHasAmp(lHtml) ? 1 : 0;
				r.getData().put(getKey(), count);
				//Clean Data
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			// Any exception ends the loop, and results after the failing one get no value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
