/*
 * Computes, per search result, how many times the terms in TextRazorAPI.entityMatches occur in the
 * texts that WebPageUtil.parseH3Tags returns for the script-free body. The constructor configures
 * the factor. process loops over results, checking the shared CoraContext abort flag, and records
 * a count on each result and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

import java.util.List;

@SuppressWarnings("serial")
public class OnPageH3Entities extends CoraBasePlugin {
    /**
     * The configuration is set, then init() is called last.
     */
    public OnPageH3Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT004");
        setDisplayName("Entities in H3 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H3 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H3 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H3 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared before any early return.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Each result re-checks the abort flag; stopping here leaves the remaining results
                // with no count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH3Tags(html);
                Integer count = 0;
                // The loops add up countMatches for every term against every heading text. For
                // example, 2 terms over 1 text returning 3 and 1 give 4, and 0 heading texts give
                // 0. An empty term list also yields 0, which is still stored.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // The try covers the whole loop, so after an exception no further results are scored;
            // the exception is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
