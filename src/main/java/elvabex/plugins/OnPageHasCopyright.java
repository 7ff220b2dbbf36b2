package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasCopyright extends CoraBasePlugin {
	public OnPageHasCopyright() {
		setCode("CP208");
		setBasic();
		setDisplayName("Has Copyright");
		setZoneUrl("https://en.wikipedia.org/wiki/Copyright_notice");
		setOnPageFactor();
		setUnits("copyright");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of a copyright declaration (in the HTML source) with rankings.");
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
                String html = r.getWebPage().getBodyNoScripts();

                Integer count = 0;
                if(html.contains("&#169;") || html.toLowerCase().contains("&copy;") || html.toLowerCase().contains("copyright") || html.contains("\u00A9"))
                    count = 1;

                // Written for every result, so pages with no marker record 0.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
