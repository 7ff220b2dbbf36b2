/*
 * Counts, per search result, how often the TextRazorAPI.entityMatches terms appear in the texts
 * that WebPageUtil.parseH6Tags returns for the script-free page body. The constructor only
 * configures the factor. process checks the shared CoraContext abort flag for each result and
 * writes one count to the result data and to FactorDataUtil.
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
public class OnPageH6Entities extends CoraBasePlugin {
    /**
     * All settings are applied, and then init() is called.
     */
    public OnPageH6Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT007");
        setDisplayName("Entities in H6 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H6 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H6 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H6 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared even when the run is already aborted.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // An abort is noticed per result; later results then receive no count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH6Tags(html);
                Integer count = 0;
                // The loops sum countMatches over every term and heading text. For example, 1 term
                // over 3 texts returning 1, 1, 1 gives 3. With no terms, the count stays 0 and is
                // still stored.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                // The count is put under getKey() on the result, and the same value is passed to
                // FactorDataUtil as a double.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // The catch lies outside the loop, so an exception stops all remaining results and is
            // only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
