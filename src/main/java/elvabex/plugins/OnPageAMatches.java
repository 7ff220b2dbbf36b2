/*
 * Counts match-word hits in the anchor text of each A tag on each search result page and stores
 * the per-page sum under this plugin's key. For each result, process parses links from the
 * script-free body and passes each anchor text with search.getMatchWords() to MatchUtil, whose
 * counting rules decide what a hit is; no whole-tag condition is applied here. When the factor
 * dump settings pick this factor and page, the dump variant counts instead and each anchor is
 * recorded in CoraContext.factorDumpData.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageAMatches extends CoraBasePlugin {

    public OnPageAMatches() {
        super();
        setStory("Tune Navigation or Listings Per Page");
        displayMatchTypes();
        setCode("CP129");
        setDisplayName("Variations in A Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("A Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page A tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in A tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // zoneDetails is static state on CoraContext, cleared so only this plugin's diagnostic
        // anchors collect in it.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Checked per result, so an abort stops between pages; counts already stored on
                // earlier results stay.
                if (CoraContext.aborted) {return;}
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<Link> links = WebPageUtil.parseATags(html);
                Integer count = 0;
                for (Link link : links) {
                    if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "anchor: " + link.getText() + "\n";
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(link.getText(), search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = link.getText();
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(link.getText(), search.getMatchWords());
                    }
                }
                // Stored once per page after all its anchors are summed; any exception skips this
                // for the current and later results and is only logged.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
