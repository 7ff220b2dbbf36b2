/*
 * Counts match-word hits inside the script tags of each search result page and stores one total
 * for each page. process() clears CoraContext.zoneDetails and parses script tags from each
 * result's rendered HTML. It sums MatchUtil.countMatches over those tags and writes the total into
 * the result's data under getKey() and into FactorDataUtil. When the factor dump targets this
 * factor and page, counts come from MatchUtil.countFactorDumpMatches, and each tag is added to
 * CoraContext.factorDumpData with its newlines flattened.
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

public class OnPageScriptMatches extends CoraBasePlugin {
    public OnPageScriptMatches() {
        super();
        displayMatchTypes();
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        setDisplayName("Variations in script Tags");
        setCode("CP465c");
        setZoneUrl("https://www.w3schools.com/Html/html_scripts.asp");
        setOnPageFactor();
        setBasic();
        setZoneLabel("Script Tag");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");
        setZone("web page script tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in Script tags (in the HTML source) " +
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
                if (CoraContext.aborted) {
                    // Checked per result; an abort leaves the remaining results without a value.
                    return;
                }
                // Reads the rendered HTML, whereas the other tag plugins in this document read
                // getBodyNoScripts().
                String html = r.getWebPage().getRenderedHtml();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseScriptTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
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
                        // Each run of newlines becomes a single space, e.g. "x\n\n\ny" becomes "x
                        // y", so the dumped script text fits on one line; counting used the
                        // original text.
                        fdd.text = text.replaceAll("\\n+", " ");
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // The sum over all script tags of the page; 0 when it has none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception stops the remaining results and is logged, not rethrown.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
