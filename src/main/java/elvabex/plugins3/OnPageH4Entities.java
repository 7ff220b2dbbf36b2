/*
 * Counts, for each search result, the occurrences of the TextRazorAPI.entityMatches terms in the
 * texts that WebPageUtil.parseH4Tags returns for the body without scripts. The constructor only
 * registers settings. process checks the shared CoraContext abort flag per result and records each
 * count in the result data and in FactorDataUtil.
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
public class OnPageH4Entities extends CoraBasePlugin {
    /**
     * init() is called after the full set of settings.
     */
    public OnPageH4Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT005");
        setDisplayName("Entities in H4 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H4 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H4 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H4 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared before the abort test, so they never keep an earlier
        // value.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // The check repeats per result; once aborted, no later result is given a count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH4Tags(html);
                Integer count = 0;
                // The count is the sum of countMatches over all term and text pairs. For example,
                // 2 terms over 2 texts returning 1, 0, 0, 2 give 3. If the term list is empty, 0
                // is stored.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                // The same integer is saved on the result under getKey() and handed to
                // FactorDataUtil as a double.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // The catch is outside the loop, so any exception stops the rest of the results; it is
            // only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
