/*
 * Records, for every search result, how many search-keyword matches occur in the page's Twitter
 * domain meta tag. process reads each result's head markup without scripts and extracts the domain
 * value through TwitterUtil. It counts matches against the search's match words and saves the
 * count both in the result data under this plugin's key and through FactorDataUtil. The
 * factor-dump branch is taken only for the one page and factor chosen in preferences; every other
 * page uses plain counting. The loop reads the abort flag from CoraContext and writes its
 * diagnostic output there.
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

public class OnPageMetaTwitterDomainMatches extends CoraBasePlugin {

    public OnPageMetaTwitterDomainMatches() {
        setStory("Tune Meta Data");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP387");
        setDisplayName("Variations in Meta Twitter Domain");
        setOnPageFactor();
        setBasic();
        setZoneUrl("https://dev.twitter.com/cards/markup");

        setUnits("matches");
        setZone("meta Twitter domain tags");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in meta twitter domain tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Reset so diagnostic output from a previous call does not mix with this one.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                // Lets an abort take effect between pages; results processed before it keep their
                // stored counts.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getHeadNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                String text;

                text = TwitterUtil.getTwitterDomain(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "meta twitter domain: " + text + "\n";
                }

                Integer count = 0;
                // Dump selection compares the configured factor name with getDisplayName, so
                // changing the display name changes which preference value selects this factor.
                if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                    count = fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = text;
                    CoraContext.factorDumpData.add(fdd);
                } else {
                    count = MatchUtil.countMatches(text, search.getMatchWords());
                }

                // Stored per result under this plugin's key; the double copy below holds the same
                // number for factor-level data.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            // Errors are only logged, so process returns normally even if some results were left
            // without a count.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
