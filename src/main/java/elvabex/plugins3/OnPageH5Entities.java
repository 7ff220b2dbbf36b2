/*
 * Counts, for each search result, the occurrences of the terms in TextRazorAPI.entityMatches
 * inside the texts that WebPageUtil.parseH5Tags returns for the page body without scripts. The
 * constructor registers the factor's settings. process reads the shared CoraContext abort flag
 * before each result and records every count in the result data and FactorDataUtil.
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
public class OnPageH5Entities extends CoraBasePlugin {
    /**
     * init() comes after every setter.
     */
    public OnPageH5Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT006");
        setDisplayName("Entities in H5 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H5 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H5 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H5 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared before the abort check.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // An abort here skips all remaining results, which then have no stored count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH5Tags(html);
                Integer count = 0;
                // The count adds up countMatches for each term and heading text. For example, 2
                // terms over 3 texts returning 0, 0, 1 and 2, 0, 0 give 3. An empty term list
                // leaves 0, and that 0 is still stored.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                // One value per result goes to the data map under getKey() and, as a double, to
                // FactorDataUtil.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // An exception from any result stops the loop for the rest; it is logged only.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
