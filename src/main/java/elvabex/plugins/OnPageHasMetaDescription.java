/*
 * Marks each search result 1 when its lowercased head, with scripts removed, contains <meta
 * name="description, and 0 otherwise. process() clears the shared CoraContext.zoneDetails and
 * stops on CoraContext.aborted before the loop and for each result. Each value is stored in the
 * result's data map under getKey() and through FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasMetaDescription extends CoraBasePlugin {

    public OnPageHasMetaDescription() {
        this.setStory("Tune Meta Data");
        this.setCode("CP225");
        this.setBasic();
        this.setDisplayName("Has Meta Description");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        this.setOnPageFactor();
        this.setUnits("meta description tags");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a meta description tag (in the HTML source) with rankings.");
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

                // This is a literal substring test on lowercased HTML. <META NAME="Description"
                // content="..."> matches, but a tag whose content attribute comes before name, or
                // that uses single quotes, scores 0. An empty content attribute still scores 1.
                if (lHtml.contains("<meta name=\"description")) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception is logged and ends processing, leaving later results without this key.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
