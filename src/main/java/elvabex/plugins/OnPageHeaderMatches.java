/*
 * Counts keyword matches inside the header tags of each search result's page and stores the total
 * per result. The constructor sets the labels, zone label and match type, enables factor dump
 * support, and then calls init(). process() parses the header tag texts from the page body and
 * adds up matches of the search's match words in each text. It then writes the total to the
 * result's data and to FactorDataUtil. Two pieces of shared CoraContext state are touched.
 * zoneDetails collects tag texts during diagnostic runs. factorDumpData collects per-tag match
 * records when a dump is requested for this factor and URL.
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

public class OnPageHeaderMatches extends CoraBasePlugin {

    public OnPageHeaderMatches() {

        displayMatchTypes();
        
        setCode("CPX006");
        setDisplayName("Variations in Header Tags");
        
        setZoneUrl("https://www.w3schools.com/tags/tag_header.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();

        setZoneLabel("Header Tag");
        setMatchType("Match");
        useInZones(true);
                
        setZone("web page header tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of keyword matches in header tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        
        // init() comes last, after every setting above.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        // Cleared first so diagnostic output holds only the tags seen by this plugin in this run.
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                // Read once per page and used below to decide whether this page is dumped.
                String webpageUrl = r.getWebPage().getRequestUrl();
                
                List<String> texts = WebPageUtil.parseHeaderTags(html);
                // The total restarts at 0 for each page. For example, tags with 2 and 1 matches
                // give 3 for that page.
                Integer count = 0;
                
                for (String text : texts) {
                    
                    if (CoraContext.isDiagnosticRun) {
                        // zoneDetails keeps growing across all results, one line per tag, and is
                        // not reset between pages.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                
                    // The dump branch needs all three conditions: dumps enabled, the configured
                    // factor equal to this display name ignoring case, and the page URL containing
                    // the configured URL as a substring. The preferences are read again for every
                    // tag.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // Both branches add to the same count, so a dumped page gets the same kind
                        // of total as any other.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    }
                    else {
                        // On this path nothing is added to factorDumpData.
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                    
                }
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
            }
            
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
