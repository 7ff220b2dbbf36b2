/*
 * Marks each search result 1 when WebPageUtil finds at least one email address in its page body
 * without scripts, and 0 otherwise. process() clears the shared CoraContext.zoneDetails and stops
 * if CoraContext.aborted is set before or during the loop. Each value is written both to the
 * result's data map under this plugin's key and to FactorDataUtil.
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

public class OnPageHasEmail extends CoraBasePlugin {

    public OnPageHasEmail() {
        this.setStory("Trust");
        this.setCode("CP412b");
        this.setDisplayName("Has Email");
        this.setOnPageFactor();
        this.setBasic();
        this.setUnits("email address");
        this.setZoneUrl("");
        this.setZone("web page HTML source");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates having an email address (in the HTML source) with rankings.");
        this.setBetterDescription("This factor does not involve any match counts.");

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
                String html = r.getWebPage().getBodyNoScripts();

                List<String> pages = WebPageUtil.parseEmailAddresses(html);
                // The number of addresses found is clipped to 1, so three addresses and one
                // address both score 1; only presence is recorded.
                Integer count = pages.size();
                if (count > 0) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
