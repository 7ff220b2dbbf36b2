/*
 * Counts, for each search result, keyword matches inside the option tags of the script-free body,
 * summing a per-tag MatchUtil count against the search's match words. process checks the shared
 * CoraContext.aborted flag before the loop and before each result. It stores each total under
 * getKey() and, as a double, through FactorDataUtil. Diagnostic runs append tag text to the shared
 * CoraContext.zoneDetails. A factor dump configured for this factor and page adds per-tag
 * FactorDumpData to CoraContext.factorDumpData.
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

public class OnPageOptionMatches extends CoraBasePlugin {

    {
        displayMatchTypes();
        setStory("Tune Forms");
        setDisplayName("Variations in Option Tags");
        setCode("CP456");
        setZoneUrl("https://www.w3schools.com/tags/tag_option.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setZoneLabel("Option Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page option tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of keyword matches in option tags (in the HTML source) with rankings.");
        setBetterDescription(
                "The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {

        // zoneDetails is reset once per process call, so on a diagnostic run it accumulates the
        // option tags of all results, not only the last page.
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
                List<String> texts = WebPageUtil.parseOptionTags(html);
                Integer count = 0;

                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // All three conditions must hold: dumping enabled, the dump factor equal to
                    // this display name ignoring case, and the page URL containing the dump URL as
                    // a substring; only then are the tag text and URL recorded.
                    if (PrefsUtil.getEnableFactorDump()
                            && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        // save
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }

                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
