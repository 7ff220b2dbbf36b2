/*
 * Marks each search result 1 when its lowercased head, with scripts removed, contains <meta
 * name="robots, and 0 otherwise. process() clears the shared CoraContext.zoneDetails and checks
 * CoraContext.aborted before the loop and before each result. Each value goes to the result's data
 * map under getKey() and to FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasMetaRobots extends CoraBasePlugin {

    public OnPageHasMetaRobots() {
        this.setStory("Tune Meta Data");
        this.setCode("CP228");
        this.setBasic();
        this.setDisplayName("Has Meta Robots");
        this.setZoneUrl("https://developers.google.com/webmasters/control-crawl-index/docs/robots_meta_tag");
        this.setOnPageFactor();
        this.setUnits("meta robots tags");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of an meta robots tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        this.init();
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
                String html = r.getWebPage().getHeadNoScripts();

                Integer count = 0;

                String lHtml = html.toLowerCase(); // not a strict spec

                // This records presence only. content="noindex" and content="index, follow" both
                // score 1, because the content value is never read. The test also needs name
                // directly after meta and a double quote.
                if (lHtml.contains("<meta name=\"robots")) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception is logged and stops the loop, leaving later results without this key.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
