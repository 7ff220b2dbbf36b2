/*
 * Scores each search result 1 when any A tag in its script-free body has link text containing
 * "contact" in any casing, and 0 otherwise. Links come from WebPageUtil; the score is stored under
 * this factor's key and sent to FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageHasContactPage extends CoraBasePlugin {
	public OnPageHasContactPage() {
		setCode("CP207");
		setBasic();
		setDisplayName("Has Contact Page");
		setZoneUrl("https://en.wikipedia.org/wiki/Contact_page");
		setOnPageFactor();
		setUnits("contact link");
		setZone("web page A tags");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of a contact page link (in the HTML source) with rankings.");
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
				String html	= r.getWebPage().getBodyNoScripts();

				List<Link> links = WebPageUtil.parseATags(html);

				Integer count = 0;

				// The loop does not stop at the first hit, so in a diagnostic run every matching
				// link text is logged, e.g. both "Contact Us" and "Contacts", while count stays 1.
				// Only the link text is tested; the href is not examined.
				for(Link link : links) {

					if (link.getText().toLowerCase().contains("contact")) {
						if (CoraContext.isDiagnosticRun)
							CoraContext.zoneDetails += "link: " + link.getText() + "\n";
						count = 1;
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
