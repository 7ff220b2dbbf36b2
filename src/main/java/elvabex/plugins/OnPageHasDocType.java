/*
 * Scores each search result 1 if WebPageUtil finds at least one doctype tag in the page head with
 * scripts removed, and 0 otherwise. The score is written into the result's data map under this
 * factor's key.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageHasDocType  extends CoraBasePlugin {
	public OnPageHasDocType() {
		setCode("CPXR001");
		setDisplayName("Has DocType Tag");
		setOnPageFactor();
		setZoneUrl("https://en.wikipedia.org/wiki/XML-RPC");
		setUnits("DocType");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of DOCTYPE Tag (in the HTML source) with rankings.");
		setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) return;

		try {

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;

				String html	= r.getWebPage().getHeadNoScripts();

				List<String> dts = WebPageUtil.parseDocTypeTags(html);

				// The int from the conditional is boxed to Integer, the same type the other
				// factors store; an empty list gives 0.
				r.getData().put(getKey(), (dts.size()>0) ? 1 : 0);
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
