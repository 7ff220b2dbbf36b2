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

public class OnPageITagExactMatches extends CoraBasePlugin {

    public OnPageITagExactMatches() {

        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        displayMatchTypes();
        
        setDisplayName("I Tag Exact Matches");
        setCode("CP372");

        setOnPageFactor();
        setZoneLabel("I Tag");
        setMatchType("Exact Match");
        useInZones(true);
        setBasic();
        
        setZoneUrl("https://www.w3schools.com/tags/tag_i.asp");
        setUnits("exact matches");
        setZone("web page I tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of exact matches in I tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");

        // Runs after all the settings above.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            // build the exact match regex
            String pat = "^(?:";
            
            // x counts the words added so far, so the | separator goes only between words and
            // never before the first.
            int x = 0;
            // Words are quoted and joined with |, so any regex metacharacters in them match
            // literally. Example: words a and b give ^(?:\Qa\E|\Qb\E)$.
            for (String word : search.getMatchWords()) {
                if (x > 0)
                    pat += "|";
                
                pat += Pattern.quote(word);
                x++;
            }
            
            // The closing anchor makes a hit require the whole line, not a substring. For a match
            // word red shoes, the tag text Red Shoes matches, but red shoes sale does not.
            pat += ")$";
            // Compiled once, outside the result loop, because the match words are the same for
            // every page. MULTILINE lets ^ and $ match at line breaks, so each line of a tag that
            // is exactly a match word counts separately. With no match words the pattern is
            // ^(?:)$, which matches empty lines.
            Pattern p = Pattern.compile(pat, Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher m;

            int idx = 0;
            
            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                
                List<String> tags = WebPageUtil.parseITags(html);
                Integer count = 0;
                
                for (String tag : tags) {
                    
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }

                    // A new matcher per tag, so find() starts at the beginning of each tag's text.
                    m = p.matcher(tag);

                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        // Here the matcher itself is passed to MatchUtil, which produces the count
                        // instead of the find() loop below.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    }
                    else {
                    
                        // while there are additional matches on this line or next line
                        while (m.find()) {
                            // Each find() resumes after the previous hit. A tag with two lines
                            // that both equal a match word gives 2.
                            count++;
                        }

                    }
                    
                }
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
                idx++;
                
            }
            
        } catch (Exception e) {
            // The try encloses the whole loop, so a failure stops scoring for all later results.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }

    
        
    }
}
