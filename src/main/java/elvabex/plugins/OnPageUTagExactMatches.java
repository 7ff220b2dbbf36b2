/*
 * Counts, for each search result page, the U tag text lines that consist entirely of one of the
 * search's match words, ignoring case. process compiles one anchored alternation of the quoted
 * match words. Then, per result, it parses the U tag texts from the script-free body, runs the
 * pattern on each tag, and sums the counts. The total is stored in the result's data and through
 * FactorDataUtil, and factor-dump entries go to CoraContext, one per tag, when the dump
 * preferences select this factor and page.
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

public class OnPageUTagExactMatches extends CoraBasePlugin
   {
   public OnPageUTagExactMatches()
      {
      setStory("Tune Content Formatting");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP490");
      setDisplayName("Variations making whole U Tags");
      setZoneUrl("https://www.w3schools.com/tags/tag_u.asp");
      setOnPageFactor();
      setZoneLabel("U Tag");
      setMatchType("Exact Match");
      useInZones(true);
      setBasic();
      setUnits("exact matches");
      setZone("web page U tags");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the number of exact matches in U tags (in the HTML source) "+
            "with rankings.");
      setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in "+
            "the search results that exactly match the whole content of the zone.");
      init();
      } 
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      // Reset per call; tag texts are appended only in diagnostic runs.
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         int idx = 0;
         String pat = "^(?:";
         int x = 0;
      	for (String word : search.getMatchWords()) 
            {
            if (x > 0) pat = pat + "|";
            pat = pat + Pattern.quote(word);
            x++;
      		}
      	// Anchors apply per tag text: with word "red shoe", tags "Red Shoe" and "buy red shoe" add
      	// 1 and 0. Under MULTILINE a tag spanning several lines can add one per line.
      	pat = pat + ")$";
      	
      	Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

         for (SearchResult r : search.getSearchResults())
            {
            // Abort check between pages; later results get no stored count.
            if (CoraContext.aborted)
               return;
                        
            String html = r.getWebPage().getBodyNoScripts();
            String webpageUrl = r.getWebPage().getRequestUrl();
           
            List<String> tags = WebPageUtil.parseUTags(html);
            
            // Summed over all U tags of the page, so a page without U tags stores 0.
            Integer count = new Integer(0);
            
            for (String str : tags)
               {
               if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "tag: "+str+"\n";
                  
               Matcher m = p.matcher(str);  
  
                 if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl()))) 
                    {
                    // The dump count for this tag is added in place of the find loop.
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(str, m);
                    count += fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = str;
                    CoraContext.factorDumpData.add(fdd);
                    }
                  else
                     {         
                     while (m.find()) count++; 
                     }
               }   
           
            r.getData().put(getKey(), count);
            FactorDataUtil.put(this, count.doubleValue());                  
            idx++;
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
