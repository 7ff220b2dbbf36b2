/*
 * Counts occurrences of the search phrase inside the anchor text of each search result page's A
 * tags, ignoring case, and stores the per-page total under this plugin's key. process compiles one
 * unanchored regex from search.getSearch() and reuses it for each link of each result, counting
 * each find(). Under the factor dump settings for this factor and page, MatchUtil counts instead
 * and the anchor is recorded in CoraContext.factorDumpData. Aborts are polled before and within
 * the result loop.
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

public class OnPageASearchTermMatches extends CoraBasePlugin {

    public OnPageASearchTermMatches() {
        super();
        setStory("Tune Navigation or Listings Per Page");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP126a");
        setDisplayName("Exact Match in A Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setZoneLabel("A Tag");
        setMatchType("Search Term Match");
        useInZones(true);
        setBasic();
        setUnits("search term matches");
        setZone("web page A tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of search term matches in A tags (in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms.");
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            // Each whitespace in the phrase turns into ".?" between quoted literal parts, but with
            // no ^ or $ anchors, so the phrase may sit anywhere in the text. Two spaces in a row
            // give two ".?", so "red  shoes" allows up to two characters between the words.
            String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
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
                        // find() counts non-overlapping hits: anchor "red shoes and redshoes"
                        // counts 2 for search "red shoes".
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                // A page with no A tags stores 0; an abort or exception leaves later results
                // without a value.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
