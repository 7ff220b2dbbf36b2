/*
 * Counts keyword matches in the id attribute values of each search result's page and stores one
 * total per result. The constructor sets the labels, zone label and match type, and enables factor
 * dump support before init(). process() gets the id values from WebPageUtil and adds MatchUtil's
 * match count for the search's match words in each value. The sum goes to the result's data under
 * this plugin's key and to FactorDataUtil. Shared CoraContext state is also fed: zoneDetails
 * during diagnostic runs, and factorDumpData when a dump is requested for this factor and URL.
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

import java.util.List;

public class OnPageIdAttributeMatches extends CoraBasePlugin {

    public OnPageIdAttributeMatches() {

        setCode("CP355");
        setDisplayName("Variations in ID Attributes");
        
        setOnPageFactor();

        setZoneUrl("https://www.w3schools.com/tags/att_global_id.asp");
        setUnits("matches");

        setZoneLabel("ID Attribute");
        setMatchType("Match");
        useInZones(true);
        setSupportsFactorDump();
        
        setZone("web page id attributes");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of keyword matches in id= attributes (in the HTML source) with rankings.");
        setBetterDescription("");
        
        // init() follows every setter so it sees the final settings.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        // Cleared before processing so diagnostic text from other factors does not carry over.
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // On abort the method returns, and the remaining results get no value for this
                // key.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                
                List<String> texts = WebPageUtil.parseIdAttributes(html);
                // Per-page total starting at 0. For example, id values with 1, 0 and 2 matches
                // give 3.
                Integer count = 0;
                
                for (String text : texts) {
                    
                    if (CoraContext.isDiagnosticRun) {
                        // Entries are prefixed with id: and accumulate over every page of the
                        // search.
                        CoraContext.zoneDetails += "id: " + text + "\n";
                    }
                    
                    // All three must hold for the dump path: dumps enabled, the configured factor
                    // equal to this display name ignoring case, and the page URL containing the
                    // configured URL text.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump count is added to the same total that the plain path would
                        // produce.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    }
                    else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                
                }
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
            }
            
        } catch (Exception e) {
            // Catching outside the loop means one failure ends the run for all later results.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
