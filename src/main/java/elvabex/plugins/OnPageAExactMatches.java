/*
 * Counts, for each search result page, the A-tag anchor texts whose whole line equals one of the
 * search's match words, ignoring case, and stores that count on the result under this plugin's
 * key. The constructor only sets factor metadata. process builds one regex from all match words,
 * then for each result parses the script-free body into links and tallies matches per link. When
 * the factor dump settings select this factor and page, MatchUtil counts instead and each anchor
 * text is recorded in the shared CoraContext.factorDumpData list. CoraContext.aborted is polled
 * before and per result.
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

public class OnPageAExactMatches extends CoraBasePlugin {

    public OnPageAExactMatches() {
        super();
        setStory("Tune Navigation or Listings Per Page");
        displayMatchTypes();
        setCode("CP125");
        setDisplayName("Variations making whole A Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setZoneLabel("A Tag");
        setMatchType("Exact Match");
        useInZones(true);
        setSupportsFactorDump();
        setUnits("exact matches");
        setZone("web page A tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of exact matches in A tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");
        // init() comes after every setter, so it runs with the finished metadata; new settings
        // belong above it.
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // zoneDetails is static state on CoraContext, so clearing it first keeps earlier
        // diagnostic text out of this plugin's run; it grows only on diagnostic runs.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            // build the pattern string
            String pat = "^(?:";
            // x only tells the first word from the rest, so a "|" goes between alternatives and
            // never before the first. With words "shoes" and "boots" the pattern becomes
            // ^(?:\Qshoes\E|\Qboots\E)$.
            int x = 0;
            for (String word : search.getMatchWords()) {
                if (x > 0) {pat += "|";}
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")$";
            // The words are quoted, so each match word is matched as literal text; with no
            // words the pattern is "^(?:)$", which matches only an empty line. MULTILINE lets ^
            // and $ match at each line of the anchor text, so a multi-line anchor can count once
            // per matching line.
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
                        // Each find() is one line of the anchor text that equals a match word as a
                        // whole: anchor "Shoes" counts 1 for match word "shoes", while "red shoes"
                        // counts 0 because ^ cannot match before "shoes".
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                // The count is stored after all links of the page, so a page with no links still
                // gets 0; an abort or exception ends the loop and leaves later results without a
                // value.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
