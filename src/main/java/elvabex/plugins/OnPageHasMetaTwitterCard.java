/*
 * Marks each search result 1 when TwitterUtil.hasMetaTwitterCard reports a match in its lowercased
 * head, with scripts removed, and 0 otherwise. process() clears the shared CoraContext.zoneDetails
 * and stops on CoraContext.aborted before the loop and for each result. Each 0 or 1 is stored in
 * the result's data under getKey() and through FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.TwitterUtil;

public class OnPageHasMetaTwitterCard extends CoraBasePlugin {

    public OnPageHasMetaTwitterCard() {
        this.setStory("Tune Meta Data");
        this.setCode("CP230");
        this.setBasic();
        this.setDisplayName("Has Meta Twitter Cards");
        this.setZoneUrl("https://dev.twitter.com/cards/markup");
        this.setOnPageFactor();
        this.setUnits("meta twitter card tag");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a Twitter card meta tag (in the HTML source) with rankings.");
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

                // TwitterUtil receives the head already lowercased, so any test it makes sees
                // lowercase text only.
                String lHtml = html.toLowerCase(); // not a strict spec

                // The utility's boolean is turned straight into 1 or 0, and no count of tags is
                // kept.
                if (TwitterUtil.hasMetaTwitterCard(lHtml)) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception is logged and ends processing for later results.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
