/*
 * Measures how many search-keyword matches appear in each result page's Twitter description meta
 * tag and records the count per result. process walks the search results in order and pulls the
 * description out of the head markup, with scripts stripped, through TwitterUtil. It then counts
 * matches against the search's match words, either plainly or through the factor-dump helper, and
 * writes the integer into the result data and the same value as a double into FactorDataUtil.
 * Abort checks and diagnostic output use the shared CoraContext state.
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
import elvabex.util.TwitterUtil;

public class OnPageMetaTwitterDescriptionMatches extends CoraBasePlugin {

    public OnPageMetaTwitterDescriptionMatches() {
        setStory("Tune Meta Data");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP386");
        setDisplayName("Variations in Meta Twitter Description");
        setOnPageFactor();
        setBasic();
        setZoneUrl("https://dev.twitter.com/cards/markup");

        setUnits("matches");
        setZone("meta Twitter description tags");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in meta twitter description tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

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
                    return;
                }
                String html = r.getWebPage().getHeadNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                String text;

                // Only the head markup is passed to the extractor, so the count depends solely on
                // what the head contains.
                text = TwitterUtil.getTwitterDescription(html);

                // Diagnostic runs append one line per result, building a combined trace for the
                // whole search.
                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "meta twitter description: " + text + "\n";
                }

                Integer count = 0;
                // When a page is selected for dumping, the helper's record supplies the count; the
                // page URL and extracted text are filled in before the record joins the shared
                // dump list.
                if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                    count = fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = text;
                    CoraContext.factorDumpData.add(fdd);
                } else {
                    count = MatchUtil.countMatches(text, search.getMatchWords());
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
