/*
 * Counts, for each search result, the H1–H6 heading texts that begin with one of the search's
 * match words. process() builds one anchored pattern from the words, gathers every heading of the
 * script-free body, counts hits per heading, and stores the page total on the result and in
 * FactorDataUtil. It shares static CoraContext state: aborted is polled before each result,
 * zoneDetails collects diagnostic text, and factorDumpData receives entries for pages selected by
 * the dump preferences.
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

public class OnPageH1ToH6LeadingMatches extends CoraBasePlugin {
    public OnPageH1ToH6LeadingMatches() {
        displayMatchTypes();
        setCode("CP160");
        setStory("Tune Headings");
        setSupportsFactorDump();
        setBasic();
        setDisplayName("Leading Variations in H1-H6 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("leading matches");
        setZoneLabel("Heading Tags");
        setMatchType("Leading Match");
        useInZones(true);
        setZone("web page H1 to H6 tags");
        setUnitType(UNIT_TYPE_HAS);
        setDocumentation("This factor correlates the presence of leading matches in H1,H2,H3,H4,H5, and H6 tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that appear at the beginning of the targeted zone.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            // Match words are quoted and joined into one alternation, so regex metacharacters in a
            // word match literally. With words "red car" and "car" the pattern matches either at
            // the start.
            String pat = "^(?:";
            // x keeps "|" from preceding the first word. An empty word list leaves "^(?:)", which
            // matches the empty string at each line start.
            int x = 0;
            for (final String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")";
            // MULTILINE lets ^ also match after each line break in a heading, so a two-line
            // heading whose lines both start with a word counts 2. UNICODE_CHARACTER_CLASS makes
            // the case folding Unicode-aware.
            final Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            int idx = 0;
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();
                // The H2–H6 results are appended to the list returned for H1, so that list must be
                // mutable.
                List<String> tags = WebPageUtil.parseH1Tags(html);
                tags.addAll(WebPageUtil.parseH2Tags(html));
                tags.addAll(WebPageUtil.parseH3Tags(html));
                tags.addAll(WebPageUtil.parseH4Tags(html));
                tags.addAll(WebPageUtil.parseH5Tags(html));
                tags.addAll(WebPageUtil.parseH6Tags(html));

                Integer count = 0;
                for (final String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    final Matcher m = p.matcher(tag);

                    // The dump path runs only when dumping is on, the chosen factor equals this
                    // display name ignoring case, and the page URL contains the configured text.
                    // MatchUtil then does the counting with the same matcher.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Example: the heading "red car deals" with words "red car" and "car"
                        // counts 1, since after the first hit ^ cannot match mid-line.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (final Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
