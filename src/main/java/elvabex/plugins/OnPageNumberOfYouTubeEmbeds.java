/*
 * Records, for each search result, the embed count VideoUtil.countYouTubeEmbed gives for the
 * script-free page body. The flow matches the general video count and differs only in the
 * VideoUtil method called. process checks the shared CoraContext.aborted flag before the loop and
 * before each result. It stores each count in the result's data map under getKey() and, as a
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
import elvabex.util.VideoUtil;

public class OnPageNumberOfYouTubeEmbeds extends CoraBasePlugin {

    {
        setCode("CP455");
        setStory("Tune Video");
        setDisplayName("Number of YouTube Embeds");
        setOnPageFactor();
        setZoneUrl("https://developers.google.com/youtube/player_parameters");
        setUnits("YouTube videos");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number YouTube embeds found (in the HTML source) with rankings.");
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
                Integer count = VideoUtil.countYouTubeEmbed(html);
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // The exception is only logged, and results after the failing one get no value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
