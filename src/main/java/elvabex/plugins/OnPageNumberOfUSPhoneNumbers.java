/*
 * Records, for each search result, how many US phone numbers WebPageUtil.parseUSPhoneNumbers finds
 * in the script-free page body. process checks the shared CoraContext.aborted flag before the loop
 * and before each result. It takes the size of the returned list as the count and stores it in the
 * result's data map under getKey() and, as a double, through FactorDataUtil.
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

public class OnPageNumberOfUSPhoneNumbers extends CoraBasePlugin {

    {
        setCode("CP451");
        setStory("Trust");
        setDisplayName("Number of US Phone Numbers");
        setZoneUrl("");
        setOnPageFactor();
        setBasic();
        setUnits("phone numbers");
        setZone("web page HTML source");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of US phone numbers found (in the HTML source) with rankings.");
        setBetterDescription(
                "This factor does not involve any match counts.");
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
                // Every returned entry counts, so a number the parser returns twice adds 2.
                List<String> items = WebPageUtil.parseUSPhoneNumbers(html);
                // examine US phone numbers
                Integer count = items.size();
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // The exception is only logged, and later results stay without a value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
