/*
 * Counts search-keyword matches in the Open Graph title of each search result's page and stores
 * that count per result. The constructor only sets descriptive settings, and process does the
 * work. For each result in order, process extracts og:title from the page head (scripts removed)
 * and counts matches against the search's match words. It stores the count under this plugin's key
 * in the result data and also as a double through FactorDataUtil. Abort state, diagnostic text and
 * collected dump records are shared through static fields on CoraContext.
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

public class OnPageMetaOGTitleMatches extends CoraBasePlugin {

    public OnPageMetaOGTitleMatches() {

        setStory("Tune Meta Data");
        displayMatchTypes();
        setDisplayName("Variations in Meta OpenGraph Content");
        setCode("CP385");
        setBasic();
        setOnPageFactor();
        setSupportsFactorDump();

        setZoneUrl("http://ogp.me/");

        setUnits("matches");
        setZone("web page meta og:title");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in open graph title meta tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Cleared at the start of every call, so the diagnostic text holds only lines written by
        // this run.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                // Checked again for each result so an abort stops part way through; results
                // already handled keep their counts and later ones get no value from this factor.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getHeadNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                String text;

                text = WebPageUtil.parseMetaOGTitle(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "meta og title: " + text + "\n";
                }
                
                Integer count = 0;
                // Dump mode needs three things: dumping is enabled, the configured factor equals
                // this display name ignoring case, and the page URL contains the configured dump
                // URL as a substring.
                if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                    count += fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = text;
                    CoraContext.factorDumpData.add(fdd);
                } else {
                    count += MatchUtil.countMatches(text, search.getMatchWords());
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
