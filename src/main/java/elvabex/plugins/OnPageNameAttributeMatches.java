/*
 * Totals the search-keyword matches across all name attribute values found in each result page's
 * body. For each search result, process parses the body markup, scripts removed, into a list of
 * name values. It counts matches for each value separately against the search's match words and
 * sums them into one integer per page. That sum goes into the result data under this plugin's key
 * and into FactorDataUtil as a double. In factor-dump mode each attribute value produces its own
 * dump record in the shared CoraContext list.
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

public class OnPageNameAttributeMatches extends CoraBasePlugin {

    public OnPageNameAttributeMatches() {

        displayMatchTypes();
        setCode("CP389");
        setDisplayName("Variations in Name Attributes");
        setOnPageFactor();
        setZoneLabel("Name Attribute");
        setMatchType("Match");
        useInZones(true);
        setSupportsFactorDump();

        setZoneUrl("https://www.w3schools.com/tags/att_input_name.asp");

        setUnits("matches");
        setZone("web page name attributes");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in name= attributes (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Cleared on each call; diagnostic runs then add one line per attribute value across all
        // pages.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted) {
                    return;
                }
                // Uses the body markup with scripts removed, not the head.
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts;

                texts = WebPageUtil.parseNameAttributes(html);

                // Starts at zero, so a page with no name attributes stores 0. For example, two
                // values with 1 and 2 matches store 3.
                Integer count = 0;
                for (String text : texts) {

                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "name: " + text + "\n";
                    }

                    // This condition is checked for every attribute value; a selected page
                    // therefore adds one dump record per value, each holding that value's own
                    // count.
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

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            // The try covers all pages, so one exception ends the loop and leaves later results
            // without this factor.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
