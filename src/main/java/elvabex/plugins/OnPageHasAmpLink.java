/*
 * Scores each search result 1 when AmpUtil finds an AMP link in the page head with scripts
 * removed, and 0 otherwise. The score is stored in the result's data under this factor's key and
 * passed to FactorDataUtil. zoneDetails is only reset here, since this factor records no
 * diagnostics.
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

public class OnPageHasAmpLink extends CoraBasePlugin {
	public OnPageHasAmpLink() {
		setCode("CP202");
		setDisplayName("Has Amp Link Tag");
		setZoneUrl("https://www.ampproject.org/");
		setOnPageFactor();
		setUnits("AMP link tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of an AMP link tag (in the HTML source) with rankings.");
		setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
		init();
	}

	// AMP Factor
	// link rel "amphtml" href
	// <link rel="amphtml" href="https://www.ampproject.org/article.amp.html">
	// present or not - counted as 1 if there else zero

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) return;

		try {

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;
				String html   = r.getWebPage().getHeadNoScripts();

				// A presence flag: several AMP links still give 1.
				Integer count = 0;
				// The head is lowercased before the check, so AmpUtil receives lowercase text
				// whatever the page's casing.
				String lHtml = html.toLowerCase();
				if (AmpUtil.hasAmpLink(lHtml))
					count = 1;

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}
	}
}
