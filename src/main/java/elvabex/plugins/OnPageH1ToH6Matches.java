/*
 * Counts, for each search result, the match-word hits inside all H1–H6 heading texts of the
 * script-free page body, handing the counting itself to MatchUtil with the search's match-word
 * list. The per-page total goes onto the result under getKey() and into FactorDataUtil, one value
 * per result in order. Static CoraContext state is shared: aborted stops the loop between results,
 * zoneDetails collects headings on diagnostic runs, and factorDumpData takes entries for pages the
 * dump preferences select.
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

public class OnPageH1ToH6Matches extends CoraBasePlugin {
    public OnPageH1ToH6Matches() {
        displayMatchTypes();
        setCode("CP161");
        setStory("Tune Headings");
        setSupportsFactorDump();
        setBasic();
        // process() compares the factor-dump preference to this name ignoring case, so renaming it
        // changes which dump setting selects this factor.
        setDisplayName("Variations in H1-H6 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("matches");
        setZoneLabel("Heading Tags");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H1-H6 tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in H1,H2,H3,H4,H5, and H6 tags (in the HTML source) with rankings.");
        setBetterDescription(
                "The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        // zoneDetails is cleared before the abort check, so an aborted run leaves it empty rather
        // than holding earlier text.
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();
                // Later heading levels are appended to the list returned for H1, so that list must
                // be mutable.
                List<String> texts = WebPageUtil.parseH1Tags(html);
                texts.addAll(WebPageUtil.parseH2Tags(html));
                texts.addAll(WebPageUtil.parseH3Tags(html));
                texts.addAll(WebPageUtil.parseH4Tags(html));
                texts.addAll(WebPageUtil.parseH5Tags(html));
                texts.addAll(WebPageUtil.parseH6Tags(html));
                Integer count = 0;
                for (final String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // The dump condition is tested per heading. When it holds, MatchUtil's dump
                    // variant supplies the count, and the entry is tagged with this page's URL and
                    // heading text.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }

                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (final Exception e) {
            // An exception stops the remaining results. Those already processed keep their stored
            // counts, and the error is only logged.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
