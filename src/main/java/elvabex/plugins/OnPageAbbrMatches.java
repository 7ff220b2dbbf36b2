/*
 * Counts match-word hits in the text of each search result page's Abbr tags and stores the
 * per-page sum under this plugin's key. process gets the tag texts from WebPageUtil.parseAbbrTags
 * on the script-free body and passes each one with search.getMatchWords() to MatchUtil. When the
 * factor dump settings select this factor and page, the dump variant counts instead and records
 * each text in CoraContext.factorDumpData. Aborts are polled before and inside the result loop,
 * and the static zoneDetails is cleared first.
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

public class OnPageAbbrMatches extends CoraBasePlugin {

    public OnPageAbbrMatches() {
        super();
        displayMatchTypes();
        setCode("CPXR010");
        setDisplayName("Variations in Abbr Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_abbr.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("Abbr Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page Abbr tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in Abbr tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        // init() is called last, after all metadata setters; new settings belong above it.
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
                List<String> texts = WebPageUtil.parseAbbrTags(html);
                Integer count = 0;
                for (String text : texts) {
                    // Diagnostic runs append each tag text to zoneDetails, so the text of all
                    // pages in the run builds up there.
                    if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "tag: " + text + "\n";
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // Stored after all tags of the page are summed; an exception stops the loop, so
                // later results get no value and the error is only logged.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
