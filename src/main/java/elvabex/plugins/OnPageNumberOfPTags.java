/*
 * Records, for each search result, the number of entries WebPageUtil.parsePTags returns from the
 * script-free page body. The initializer applies the descriptive settings and calls init() last.
 * process walks the results in order, checking the shared CoraContext.aborted flag before the loop
 * and before each result. It stores each count in the result's data map under getKey() and, as a
 * double, through FactorDataUtil.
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

import java.util.List;

public class OnPageNumberOfPTags extends CoraBasePlugin {

    {
        setCode("CPXR24");
        setDisplayName("Number of P Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_p.asp");
        setOnPageFactor();
        setUnits("P Tags");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number P tags found (in the HTML source) with rankings.");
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
                String html = r.getWebPage().getBodyNoScripts();
                List<String> tags = WebPageUtil.parsePTags(html);
                Integer count = tags.size();
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception ends the loop early and is only logged, so later results get no value
            // for this factor.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
