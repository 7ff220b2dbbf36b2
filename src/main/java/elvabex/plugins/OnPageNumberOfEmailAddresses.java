/*
 * Counts the email addresses found in each search result page's markup and records that number per
 * result. process takes the body markup with scripts removed and parses out the addresses with
 * WebPageUtil. The stored value is the size of the returned list, so no keyword matching or factor
 * dumping takes place. The count goes into the result data under this plugin's key and into
 * FactorDataUtil as a double.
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

public class OnPageNumberOfEmailAddresses extends CoraBasePlugin {

    public OnPageNumberOfEmailAddresses() {
        setStory("Trust");
        setCode("CP412");
        setDisplayName("Number of Email Addresses");
        setOnPageFactor();
        setBasic();

        setUnits("email addresses");
        setZoneUrl("");
        setZone("web page HTML source");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of email addresses found (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Reset on each call, though this plugin adds no diagnostic lines of its own.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                // Lets an abort stop between pages; pages already handled keep their counts.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> pages = WebPageUtil.parseEmailAddresses(html);

                // The number of entries WebPageUtil returns; a page with none stores 0.
                Integer count = pages.size();
                r.getData().put(this.getKey(), count);

                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            // A failure on any page ends the loop; it is logged and not rethrown.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
