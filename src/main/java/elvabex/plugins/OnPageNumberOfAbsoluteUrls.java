/*
 * Counts the absolute URLs found in each search result page and stores that number per result;
 * match words are not involved. process takes the body markup without scripts and gets the list of
 * absolute URLs from UrlUtil. Normally the stored value is the list's size. When factor dumping
 * selects this factor and page, it is the count from a dump record built from the URL list. The
 * value is written only to the result data under this plugin's key.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.UrlUtil;

import java.util.List;

public class OnPageNumberOfAbsoluteUrls extends CoraBasePlugin {

    public OnPageNumberOfAbsoluteUrls() {
        displayMatchTypes();
        setSupportsFactorDump();

        setCode("CP391");
        setDisplayName("Number of Absolute URLs");
        setZoneUrl("");
        setOnPageFactor();

        setUnits("URLs");
        setZone("html source");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of absolute URLs (in the HTML source) with rankings.");
        setBetterDescription("");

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
                String webpageUrl = r.getWebPage().getRequestUrl();

                List<String> links = UrlUtil.getAbsoluteURLs(html);

                // Default value, used whenever the dump branch below is not taken.
                Integer count = links.size();

                // Selected only when dumping is on, the configured factor equals this display name
                // ignoring case, and the page URL contains the dump URL.
                if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                    // This overload takes the URL list itself, not text and match words; its count
                    // replaces the list size.
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(links);
                    count = fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    // Left empty because the record describes a URL list rather than one extracted
                    // text.
                    fdd.text = "";
                    CoraContext.factorDumpData.add(fdd);
                }

                r.getData().put(this.getKey(), count);
            }

        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
