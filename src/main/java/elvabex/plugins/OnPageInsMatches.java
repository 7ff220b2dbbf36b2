/*
 * Counts keyword matches inside the INS tags of each search result's page and records one total
 * per result. The constructor sets the labels, zone label and match type, and enables factor dump
 * support, then calls init(). process() parses the INS tag texts from the page body and sums
 * MatchUtil's counts of the search's match words in each. It writes the sum to the result's data
 * and to FactorDataUtil. It also appends tag texts to CoraContext.zoneDetails in diagnostic runs.
 * When a factor dump is aimed at this factor and page, it adds per-tag records to
 * CoraContext.factorDumpData.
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

public class OnPageInsMatches extends CoraBasePlugin {

    public OnPageInsMatches() {

        displayMatchTypes();
        
        setCode("CPX008");
        setDisplayName("Variations in INS Tags");
        
        setZoneUrl("https://www.w3schools.com/tags/tag_ins.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();

        setZoneLabel("INS Tag");
        setMatchType("Match");
        useInZones(true);
                
        setZone("web page summary tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of keyword matches in INS tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        
        // Placed after every setter so the configuration is complete when it runs.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {

        // Reset at the start so only this plugin's tags appear in the diagnostic text.
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // Checked between pages; an abort leaves the rest of the results without a value.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                
                List<String> texts = WebPageUtil.parseInsTags(html);
                // Restarts at 0 for each page, so pages without INS tags store 0.
                Integer count = 0;
                
                for (String text : texts) {

                    if (CoraContext.isDiagnosticRun) {
                        // The text grows by one line per tag across all pages of the search.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    
                    // Taken only when dumps are on, the configured factor name equals this display
                    // name ignoring case, and the configured URL occurs in the page URL. Otherwise
                    // the plain count is used.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // Dumped pages get their count from the dump record, added to the same
                        // total.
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
            // The try covers the whole loop, so after a failure no further results are scored.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
