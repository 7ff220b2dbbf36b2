/*
 * Counts, for each search result, the title-tag lines that consist entirely of one of the search's
 * match words, ignoring case. process compiles one anchored alternation from the match words.
 * Then, for every result, it parses the title from the script-free head, counts matches, and
 * stores the count in the result's data under this plugin's key and through FactorDataUtil.
 * CoraContext is read for abort and diagnostic state, and a factor-dump entry is appended to its
 * shared list when the dump preferences select this factor and page.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageTitleTagExactMatches extends CoraBasePlugin
   {
   public OnPageTitleTagExactMatches()
      {
      setStory("Tune Content Tag");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP482");
      setDisplayName("Variations making whole Title Tag");      
      setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
      setOnPageFactor();
      setBasic();
      setZoneLabel("Title Tag");
      setMatchType("Exact Match");
      useInZones(true);
      setUnits("exact matches");
      setZone("web page title tag");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the number of exact matches in the title tag (in the HTML source) "+
            "with rankings.");
      setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in "+
            "the search results that exactly match the whole content of the zone.");
      init();
      } 
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      // Cleared on every call so diagnostic output holds only this run's titles.
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         String tag;
         int idx = 0;
         // Match words are quoted before joining, so any regex metacharacters in a word match
         // literally; words "red shoe" and "shoes" become the alternatives of ^(?:...)$.
         String pat = "^(?:";
         int x = 0;
      	for (String word : search.getMatchWords()) 
            {
            if (x > 0) pat = pat + "|";
            pat = pat + Pattern.quote(word);
            x++;
      		}
      	// Under MULTILINE each title line gives at most one match: with words "red" and "red
      	// shoe", title "Red Shoe" first tries "red", fails at $, then backtracks to "red shoe" and
      	// counts 1. With no match words the pattern is ^(?:)$, which counts only an empty title or
      	// empty lines.
      	pat = pat + ")$";
      	
      	Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

         for (SearchResult r : search.getSearchResults())
            {
            // Checked per result, so an abort leaves later results without a stored count.
            if (CoraContext.aborted)
               return;
                        
            String html = r.getWebPage().getHeadNoScripts();
            
            tag = WebPageUtil.parseTitleTag(html);  
            
            if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "title: "+tag+"\n";
            
            String webpageUrl = r.getWebPage().getRequestUrl();
            Integer count = new Integer(0);

            Matcher m = p.matcher(tag);  
            
            // FactorDump calc
            if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl())))
                {
                // This branch is taken only when dumping is on, the dump factor equals this
                // display name ignoring case, and the URL contains the dump URL text; the count
                // then comes from the dump result instead of the find loop.
                FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                count += fdd.count;
                fdd.URL = r.getWebPage().getRequestUrl();
                fdd.text = tag;
                CoraContext.factorDumpData.add(fdd);
                }
            else
                {         
                while (m.find()) count++; 
                }
            
            // save
            r.getData().put(getKey(), count);                 
             FactorDataUtil.put(this, count.doubleValue());      
                        
            idx++;
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
