/*
 * For each search result, sums the occurrences of CoraContext.lsiKeywords entries in the texts
 * that WebPageUtil.parseH5Tags extracts from the body with scripts removed. The constructor only
 * registers settings. process iterates the results, checks the shared abort flag each time, and
 * stores each sum on the result and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

@SuppressWarnings("serial")
public class OnPageH5LSIWords extends CoraBasePlugin {
    /**
     * The setters run first and init() runs last.
     */
    public OnPageH5LSIWords() {
        setStory("Tune Headings");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI009");
        setDisplayName("LSI Words in H5 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H5 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H5 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of LSI words in the H5 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are emptied before the abort test.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Results after an abort are left without a value for this factor.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH5Tags(html);
                Integer count = 0;
                // If the keyword list is null or empty, 0 is stored for each result. Otherwise the
                // totals from countMatches are summed for every keyword and text pair. For
                // example, 2 keywords over 2 texts returning 2, 0 and 0, 1 give 3.
                if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {
                    for (LsiKeyword lsi : CoraContext.lsiKeywords) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, lsi.getKeyword());
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // Since the try encloses the loop, any exception ends processing of all later results;
            // it is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
