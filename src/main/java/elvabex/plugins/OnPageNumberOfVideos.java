/*
 * Records, for each search result, the video count VideoUtil.countVideo gives for the script-free
 * page body. The initializer applies the descriptive settings, with an empty zone URL, and calls
 * init() last. process checks the shared CoraContext.aborted flag before the loop and before each
 * result. It stores each count in the result's data map under getKey() and, as a double, through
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
import elvabex.util.VideoUtil;

public class OnPageNumberOfVideos extends CoraBasePlugin {

    {
        setCode("CP452");
        setStory("Tune Video");
        setDisplayName("Number of Videos");
        setOnPageFactor();
        setZoneUrl("");
        setUnits("videos");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number videos found (in the HTML source) with rankings.");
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
                Integer count = VideoUtil.countVideo(html);
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception ends the loop and is only logged, leaving later results without a
            // value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
