/*
 * Counts match-word hits in the absolute URLs found in each search result page's script-free HTML
 * and stores the per-page sum under this plugin's key. UrlUtil.getAbsoluteURLs supplies the URL
 * strings, and each one goes with search.getMatchWords() to MatchUtil. Under the factor dump
 * settings for this factor and page, the dump variant counts and each URL is recorded in
 * CoraContext.factorDumpData. Aborts are polled before and inside the loop, and the static
 * zoneDetails is cleared first.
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
import elvabex.util.UrlUtil;

import java.util.List;

public class OnPageAbsoluteUrlMatches extends CoraBasePlugin {

    public OnPageAbsoluteUrlMatches() {
        super();
        setStory("Tune Navigation or Listings Per Page");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP124a");
        setDisplayName("Variations in Absolute URLs");
        setZoneUrl("");
        setOnPageFactor();
        setZoneLabel("Absolute URL");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");
        setZone("URLs");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in absolute URL citations (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {return;}
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                // The URLs come from UrlUtil's extraction over the HTML text, not from parsed A
                // tags, so which strings count is decided there.
                List<String> links = UrlUtil.getAbsoluteURLs(html);
                Integer count = 0;
                for (String link : links) {
                    if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "link: " + link + "\n";
                    // The dump branch needs all three settings at once: dump enabled, the chosen
                    // factor name equal to this display name ignoring case, and the page URL
                    // containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(link, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = link;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(link, search.getMatchWords());
                    }
                }
                // A page with no absolute URLs stores 0; an exception stops the loop for later
                // results and is only logged.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
