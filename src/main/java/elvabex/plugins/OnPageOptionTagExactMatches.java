/*
 * Counts, for each search result page, how many option tags have content that consists wholly of
 * one of the search's match words, ignoring case, and stores that count per result. The
 * constructor registers the factor's settings with the base class and ends with init(). process()
 * builds one regex from the match words and walks the results in order. For each page it parses
 * option tags from the script-free body, tallies exact matches per tag, and writes the page total
 * into the result's data under getKey() and into FactorDataUtil. It shares static state in
 * CoraContext: zoneDetails is cleared and then extended on diagnostic runs, the aborted flag stops
 * the work, and dump entries go into factorDumpData.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageOptionTagExactMatches extends CoraBasePlugin {
    public OnPageOptionTagExactMatches() {
        super();
        setStory("Tune Forms");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP457");
        setDisplayName("Variations making whole Option Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_option.asp");
        setOnPageFactor();
        setZoneLabel("Option Tag");
        setMatchType("Exact Match");
        useInZones(true);
        setUnits("exact matches");
        setZone("web page option tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of exact matches in option tags (in the HTML source) " +
                "with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by " +
                "Google in the search results that exactly match the whole content of the zone.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Cleared at the start of each call, so the diagnostic tag list covers only the results
        // handled in this run.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {
            // Builds one anchored alternation, e.g. words "red", "blue" give "^(?:red|blue)$".
            // Words are quoted, so regex metacharacters in them match literally.
            String pat = "^(?:";
            int x = 0;
            for (String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")$";
            // MULTILINE lets ^ and $ match at each line break, so each line of a tag that is
            // exactly one word counts on its own. With the words "red" and "blue", the tag text
            // "Red\nblue" yields 2. With no match words the pattern is ^(?:)$, which matches only
            // an empty tag or empty lines.
            Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
                    | Pattern.UNICODE_CHARACTER_CLASS);
            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {
                // The abort flag is checked once per result; returning here keeps the counts
                // already stored and leaves later results with no value.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> tags = WebPageUtil.parseOptionTags(html);
                Integer count = 0;
                for (String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    Matcher m = p.matcher(tag);
                    // The dump branch needs all three conditions: dump enabled, the dump factor
                    // name equal to this display name ignoring case, and the page URL containing
                    // the dump URL as a substring. It passes the compiled matcher rather than the
                    // word list, and the dump's count still adds to the page total.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        while (m.find()) count++;
                    }
                }
                // The total sums matches over every option tag of the page and is 0 when the page
                // has none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
