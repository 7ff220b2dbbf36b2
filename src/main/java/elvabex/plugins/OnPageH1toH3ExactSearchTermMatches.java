/*
 * Counts, for each search result, the H1, H2 and H3 heading texts that consist of exactly the
 * search term, where each space in the term may be one optional character. process() anchors one
 * pattern at both ends, tests every such heading from the script-free body, and stores the
 * per-page total on the result and in FactorDataUtil. Shared CoraContext state carries the abort
 * flag, the diagnostic heading text and the factor-dump entries.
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

public class OnPageH1toH3ExactSearchTermMatches extends CoraBasePlugin {
    public OnPageH1toH3ExactSearchTermMatches() {
        setStory("Tune Headings");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP155");
        setBasic();
        setDisplayName("Exact Match making whole H1, H2, and H3 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("exact search term matches");
	setZone("web page H1 to H3 tags");
	setUnitType(UNIT_TYPE_NUMBER_OF);
	setDocumentation("This factor correlates the number of exact search term matches in H1,H2, and H3 tags (in the HTML source) with rankings.");
	setBetterDescription("The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            // The term is quoted and each whitespace turns into \E.?\Q between the quoted pieces.
            // ^ and $ make a match cover a whole line, so "Blue Widget" counts but "Blue Widget
            // Guide" does not.
            String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
            // With MULTILINE, ^ and $ bind to line edges, so a heading whose separate lines each
            // equal the term counts once per line.
            final Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();

                // Only levels one to three are gathered, with H2 and H3 appended to the list
                // returned for H1, which must be mutable.
                List<String> tags = WebPageUtil.parseH1Tags(html);
                tags.addAll(WebPageUtil.parseH2Tags(html));
                tags.addAll(WebPageUtil.parseH3Tags(html));
                Integer count = 0;
                for (final String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    final Matcher m = p.matcher(tag);

                    // When the dump preferences name this factor and the page URL contains the
                    // configured text, MatchUtil counts through the same matcher and the entry is
                    // kept with the page URL and heading.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (final Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
