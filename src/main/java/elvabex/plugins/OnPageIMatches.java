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

public class OnPageIMatches extends CoraBasePlugin {

    public OnPageIMatches() {

        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        displayMatchTypes();

        setDisplayName("Variations in I Tags");       
        setCode("CP356");
        setOnPageFactor();
        
        setZoneLabel("I Tag");
        setMatchType("Match");
        useInZones(true);
        
        setBasic();
        setZoneUrl("https://www.w3schools.com/tags/tag_i.asp");
        setUnits("matches");
        setZone("web page I tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of keyword matches in I tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        // Called after every setter so it sees the complete configuration.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        // Reset before any result is read, so the diagnostic text covers only this plugin's run.
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // An abort returns straight away, and results after this point get no value for
                // this key.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                
                List<String> texts = WebPageUtil.parseITags(html);
                Integer count = 0;
                
                for (String text : texts) {
                    
                    if (CoraContext.isDiagnosticRun) {
                        // One line per tag is appended, and the text accumulates over all pages of
                        // the search.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                
                    // The dump path is taken only when dumps are enabled, the configured factor
                    // name equals this display name ignoring case, and the page URL contains the
                    // configured URL. Otherwise the plain count is used.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump record's count feeds the same total, so turning dumps on does
                        // not change how the page is scored.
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
            // Any exception ends the loop, so pages after the failing one are left unscored.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
