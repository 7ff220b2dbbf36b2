/*
 * Counts match-word hits in the href URLs of each search result page's A tags and stores the
 * per-page total under this plugin's key. process parses links from the script-free body of each
 * result, skips links without a URL, and hands each URL with search.getMatchWords() to MatchUtil.
 * When the dump settings select this factor and page, the dump variant counts and also records the
 * URL in CoraContext.factorDumpData. Unlike the anchor-text plugins, it builds no regex of its
 * own. Aborts are polled before and inside the loop.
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

public class OnPageAHrefMatches extends CoraBasePlugin {

    public OnPageAHrefMatches() {
        super();
        setStory("Tune URLs");
        displayMatchTypes();
        setCode("CP127");
        setDisplayName("Variations in A Tag HREFs");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setSupportsFactorDump();
        setUnits("matches");
        setZoneLabel("HREF Attribute");
        setMatchType("Match");
        useInZones(true);
        setZone("web page A tag hrefs");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in A tag href attributes (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }    

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {return;}
        try {
            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {return;}
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<Link> links = WebPageUtil.parseATags(html);
                Integer count = 0;
                for (Link link : links) {
                    // The diagnostic line is written before the null check, so links without an
                    // href still appear, as "href: null".
                    if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "href: " + link.getUrl() + "\n";
                    String url = link.getUrl();
                    if (url != null) {
                        // The dump branch needs all three settings at once: dump enabled, the
                        // chosen factor name equal to this display name ignoring case, and the
                        // page URL containing the dump URL.
                        if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(url, search.getMatchWords());
                            count += fdd.count;
                            fdd.URL = r.getWebPage().getRequestUrl();
                            fdd.text = url;
                            CoraContext.factorDumpData.add(fdd);
                        } else {
                            count += MatchUtil.countMatches(url, search.getMatchWords());
                        }
                    }
                }
                // A page whose links all lack an href stores 0; an exception stops the loop and is
                // only logged.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }    

}
