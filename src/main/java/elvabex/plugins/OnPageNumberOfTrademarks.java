/*
 * Records, for each search result, the count OtherUtil.countTM returns for the script-free page
 * body. The initializer applies the descriptive settings, with an empty zone URL, and calls init()
 * last. process checks the shared CoraContext.aborted flag before the loop and before each result.
 * It stores each count in the result's data map under getKey() and, as a double, through
 * FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.OtherUtil;

public class OnPageNumberOfTrademarks extends CoraBasePlugin {

    {
        setStory("Trust");
        setCode("CP447");
        setOnPageFactor();
        setZoneUrl("");
        setUnits("trademarks");
        setDisplayName("Number of Trademarks");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number trademarks found (in the HTML source) with rankings.");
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
                Integer count = OtherUtil.countTM(html);
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Logging is the only handling; results after a failing one get no value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
