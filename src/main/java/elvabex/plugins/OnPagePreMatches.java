/*
 * Counts match-word hits inside the PRE tags of each search result page and stores the total for
 * each page. process() clears CoraContext.zoneDetails. It then parses PRE tag texts from each
 * result's script-free body, adds MatchUtil.countMatches for every tag, and puts the total into
 * the result's data under getKey() and into FactorDataUtil. When the factor dump is set to this
 * factor and the page URL, counts come from MatchUtil.countFactorDumpMatches and each tag becomes
 * an entry in CoraContext.factorDumpData.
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

public class OnPagePreMatches extends CoraBasePlugin {
    public OnPagePreMatches() {
        super();
        displayMatchTypes();
        setCode("CP466");
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        setDisplayName("Variations in Pre Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_pre.asp");
        setOnPageFactor();
        setBasic();
        setZoneLabel("Pre Tag");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");
        setZone("web page PRE tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in PRE tags (in the HTML source) " +
                "with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by " +
                "Google in the search results.");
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
                // The abort flag is re-read for every result; returning keeps earlier stored
                // counts and skips the rest.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parsePreTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        // Only on diagnostic runs; each tag's text goes on its own line.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // The dump path needs dump enabled, a dump factor name equal to the display
                    // name ignoring case, and a page URL containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // PRE text is stored as is, newlines included.
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // The page total sums all PRE tags and is 0 for a page without any.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception ends processing of the remaining results and is logged, not rethrown.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
