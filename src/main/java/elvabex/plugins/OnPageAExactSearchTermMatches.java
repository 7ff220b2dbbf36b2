/*
 * Counts, per search result page, the A-tag anchor texts made up wholly of the search phrase, with
 * each whitespace in the phrase allowed to be any one character or none, ignoring case. process
 * compiles one regex from search.getSearch(), then for each result parses links from the
 * script-free body, counts whole-line matches per anchor and stores the total under this plugin's
 * key. When the factor dump settings select this factor and page, MatchUtil does the counting and
 * the anchor text is added to CoraContext.factorDumpData. Aborts are polled before and inside the
 * result loop.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageAExactSearchTermMatches extends CoraBasePlugin {

    public OnPageAExactSearchTermMatches() {
        super();
        setStory("Tune Navigation or Listings Per Page");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP126");
        setDisplayName("Exact Match making whole A Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setZoneLabel("A Tag");
        setMatchType("Exact Search Term Match");
        useInZones(true);
        setUnits("exact search term matches");
        setZone("web page A tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of exact search term matches in A tags (in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Cleared first because zoneDetails is static on CoraContext and would otherwise carry
        // another plugin's diagnostic text.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            // Each whitespace character in the search becomes ".?", so "red shoes" matches "red
            // shoes", "red-shoes" and "redshoes". Other characters in the search are matched
            // literally.
            String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
            // DOTALL lets each ".?" also match a line break, so anchor text "red\nshoes" still
            // matches "red shoes" as one whole match even though MULTILINE binds ^ and $ to lines.
            Pattern p = Pattern.compile(pat,Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {return;}
                String html = r.getWebPage().getBodyNoScripts();
                List<Link> links;
                links = WebPageUtil.parseATags(html);
                String webpageUrl = r.getWebPage().getRequestUrl();
                Integer count = 0;
                for (Link link : links) {
                    if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "anchor: " + link.getText() + "\n";
                    Matcher m = p.matcher(link.getText());
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(link.getText(), m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = link.getText();
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Anchor "Red-Shoes" counts 1 for search "red shoes"; "cheap red shoes"
                        // counts 0 because the phrase must fill the line.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                // Stored once per page after all anchors are counted; a page with no A tags stores
                // 0, and an abort or exception leaves later results without a value.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
