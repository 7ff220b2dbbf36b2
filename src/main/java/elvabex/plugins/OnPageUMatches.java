/*
 * Counts match-word hits inside the U tags of each search result page, with the matching itself
 * done by MatchUtil against the search's match words. For each result the U tag texts are parsed
 * from the script-free body, their per-tag counts are summed, and the total is stored in the
 * result's data and through FactorDataUtil. CoraContext supplies abort and diagnostic state and
 * receives one factor-dump entry per tag when the dump preferences select this factor and page.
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

public class OnPageUMatches extends CoraBasePlugin
   {
   public OnPageUMatches()
      {
      setStory("Tune Content Formatting");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP489");
      setDisplayName("Variations in U Tags");
      setZoneUrl("https://www.w3schools.com/tags/tag_u.asp");
      setOnPageFactor();
      setUnits("matches");
      setZoneLabel("U Tag");
      setMatchType("Match");
      useInZones(true);
      setBasic();
      setZone("web page U tags");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the number of keyword matches in U tags (in the HTML source) "+
            "with rankings.");
      setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in "+
            "the search results.");
      init();
      } 
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      // Cleared per call; each U tag text is appended below only in diagnostic runs.
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         for (SearchResult r : search.getSearchResults())
            {
            if (CoraContext.aborted)
               return;
                        
            String html = r.getWebPage().getBodyNoScripts();
            String webpageUrl = r.getWebPage().getRequestUrl();
            
            List<String> texts = WebPageUtil.parseUTags(html);
           
            // One total per page across all its U tags; a page with no U tags stores 0.
            Integer count = new Integer(0);
            
            for (String str : texts)
               {
               if (CoraContext.isDiagnosticRun)  CoraContext.zoneDetails += "tag: "+str+"\n";
      
               // Tested per tag, so a selected page adds one dump entry for each U tag, each
               // holding that tag's text and count.
               if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl()))) 
                  {
                  FactorDumpData fdd = MatchUtil.countFactorDumpMatches(str, search.getMatchWords());
                  count += fdd.count;
                  fdd.URL = r.getWebPage().getRequestUrl();
                  fdd.text = str;
                  CoraContext.factorDumpData.add(fdd);
                  }
               else
                  {         
                  count += MatchUtil.countMatches(str, search.getMatchWords());
                  }             
               }            
            
            r.getData().put(getKey(), count);
            // Called once per result even when the page has no U tags.
            FactorDataUtil.put(this, count.doubleValue());                  
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
