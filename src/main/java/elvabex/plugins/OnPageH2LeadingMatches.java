/*
 * Counts, for each search result, the H2 heading texts that begin with one of the search's match
 * words. process() joins the quoted words into one pattern anchored at the start, scans every H2
 * in the script-free body, and stores the per-page total on the result under getKey() and in
 * FactorDataUtil. It shares CoraContext state: aborted is polled before each result, zoneDetails
 * gathers H2 text on diagnostic runs, and factorDumpData takes entries for pages selected by the
 * dump preferences.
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

public class OnPageH2LeadingMatches extends CoraBasePlugin {
    public OnPageH2LeadingMatches() {
        setStory("Tune Headings");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP164");
        setBasic();
        // process() compares the factor-dump preference to this name ignoring case, so renaming it
        // changes which dump setting selects this factor.
        setDisplayName("Leading Variations in H2 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("leading matches");
        setZone("web page H2 tags");
        setUnitType(UNIT_TYPE_HAS);
        setDocumentation("This factor correlates the presence of leading matches in H2 tags (in the HTML source) with rankings.");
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
            // Words are quoted and joined into "^(?:w1|w2)", so regex characters in a word match
            // literally.
            String pat = "^(?:";
            // x keeps "|" off the first word. With no words, "^(?:)" matches the empty string at
            // each line start.
            int x = 0;
            for (final String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")";
            // MULTILINE lets ^ match after each line break, so every line of an H2 that starts
            // with a word adds one hit.
            final Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> tags = WebPageUtil.parseH2Tags(html);
                Integer count = 0;
                for (final String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    final Matcher m = p.matcher(tag);

                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Example: "Red car hire" with the word "red car" counts 1, while " red
                        // car" with a leading space counts 0, because ^ must be followed directly
                        // by a word.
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
