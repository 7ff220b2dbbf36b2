/*
 * Counts match-word hits inside the section tags of each search result page and stores the total
 * for each page. process() clears CoraContext.zoneDetails and parses section tag texts from each
 * result's script-free body. It sums MatchUtil.countMatches over the tags and puts the total into
 * the result's data under getKey() and into FactorDataUtil. When the factor dump is aimed at this
 * factor and page, counts come from MatchUtil.countFactorDumpMatches and a dump entry is added to
 * CoraContext.factorDumpData for each tag.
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

public class OnPageSectionMatches extends CoraBasePlugin {
    public OnPageSectionMatches() {
        super();
        displayMatchTypes();
        setStory("Tune Content");
        setSupportsFactorDump();
        setCode("CP467");
        setDisplayName("Variations in Section Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_section.asp");
        setOnPageFactor();
        setUnits("matches");
        setZoneLabel("Section Tag");
        setMatchType("Match");
        useInZones(true);
        setBasic();
        setZone("web page section tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in section tags (in the HTML source) " +
                "with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by " +
                "Google in the search results.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                // The abort flag is checked for each result, so an abort keeps earlier counts and
                // skips later ones.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseSectionTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        // Diagnostic runs only; each section tag's text is appended on its own
                        // line.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // The dump branch requires dump enabled, the dump factor name equal to the
                    // display name ignoring case, and the page URL containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // Section dump entries carry the URL and count with an empty text, unlike
                        // the other tag plugins in this document, which store the tag text.
                        fdd.text = "";
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // The page total sums every section tag and is 0 if the page has none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception ends the loop for all later results and is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
