/*
 * Sums search-keyword matches over the contents of every nav tag in each result page. process
 * walks the search results, takes the body markup without scripts, and parses it into one text
 * string per nav tag. Each string is matched against the search's match words on its own, and the
 * per-tag counts are added into one total per page. The total is written to the result data under
 * this plugin's key and passed to FactorDataUtil as a double. The abort flag, diagnostic text and
 * dump list are shared through CoraContext.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNavMatches extends CoraBasePlugin {

    public OnPageNavMatches() {

        displayMatchTypes();
        setCode("CPXR018");
        setDisplayName("Variations in Nav Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_nav.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("Nav Tag");
        setMatchType("Match");
        useInZones(true);

        setZone("web page nav tags");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in nav tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Reset so that only this call's nav tag texts appear in the diagnostic details.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                // Aborting between pages leaves earlier pages counted and skips the rest.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts;

                texts = WebPageUtil.parseNavTags(html);

                // A page without nav tags stores 0; otherwise the value is the sum of the per-tag
                // counts, e.g. tags with 0, 1 and 4 matches store 5.
                Integer count = 0;
                for (String text : texts) {

                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // Evaluated per tag, so a selected page adds one dump record per nav tag, each
                    // tagged with the page URL and that tag's text.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }

                }

                // One value per result: the whole page total, not a per-tag figure.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
