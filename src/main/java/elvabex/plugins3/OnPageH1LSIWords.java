/*
 * Counts, for each search result, how often the keywords in CoraContext.lsiKeywords occur in the
 * texts that WebPageUtil.parseH1Tags returns for the page body without scripts. The constructor
 * registers the factor's settings. process walks the results in order and puts the count in each
 * result's data map and in FactorDataUtil.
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
public class OnPageH1LSIWords extends CoraBasePlugin {
    /**
     * init() is called only after every setter has run.
     */
    public OnPageH1LSIWords() {
        setStory("Tune Headings");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI005");
        setDisplayName("LSI Words in H1 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H1 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H1 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of LSI words in the H1 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Resetting the shared zone details comes before the abort test, so they are emptied even
        // on an aborted run.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // The abort flag is re-read per result, so an abort mid-loop leaves the later
                // results without a count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH1Tags(html);
                Integer count = 0;
                // A null or empty keyword list skips the loops, and 0 is stored. Otherwise every
                // keyword is matched against every heading text. For example, keywords "a" and "b"
                // over 2 texts, with countMatches returning 2, 0 and 1, 1, give 4.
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
            // An exception from any result ends the loop for all the rest, and it is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
