/*
 * Records, for each search result, how many mailto targets WebPageUtil.parseMailToTargets returns
 * from the script-free page body. process checks the shared CoraContext.aborted flag before the
 * loop and before each result. It takes the list's size as the count and stores it in the result's
 * data map under getKey() and, as a double, through FactorDataUtil.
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

public class OnPageNumberOfMailToLinks extends CoraBasePlugin {

    {
        setStory("Trust");
        setDisplayName("Number of MailTo Links");
        setCode("CP436");
        setZoneUrl("https://en.wikipedia.org/wiki/Mailto");
        setOnPageFactor();
        setUnits("mailto links");
        setBasic();
        setZone("web page links");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of mailto: links found (in the HTML source) with rankings.");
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
                // Whatever duplicate or empty targets the parser returns are counted as they
                // stand, since no filtering happens here.
                List<String> pages = WebPageUtil.parseMailToTargets(html);
                // examine href

                Integer count = pages.size();
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Logging is the only handling; results after the failing one are left without a
            // value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
