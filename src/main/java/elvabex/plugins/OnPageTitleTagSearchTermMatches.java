/*
 * Counts every occurrence of the search phrase in each search result's title tag, ignoring case
 * and allowing one optional character of any kind for each whitespace character in the phrase.
 * process compiles the pattern once and parses each title from the script-free head. It counts
 * non-overlapping matches and stores the count in the result's data and through FactorDataUtil,
 * appending a factor-dump entry when the dump preferences select this factor and page.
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

public class OnPageTitleTagSearchTermMatches extends CoraBasePlugin
   {
   public OnPageTitleTagSearchTermMatches()
      {
      setStory("Tune Content Tag");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP483a");
      setDisplayName("Exact Match in the Title Tag");      
      setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
      setOnPageFactor();
      setBasic();
      setZoneLabel("Title Tag");
      setMatchType("Search Term Match");
      useInZones(true);
      setUnits("search term matches");
      setZone("web page title tag");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the number of search term matches "+
            "in the title tag (in the HTML source) with rankings.");
      setBetterDescription("The matches include only those that exacly match the "+
         "target search terms.");
      init();
      } 
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         String tag;
         int idx = 0;
         // Unanchored, so matches anywhere count: search "blue widget" on title "Blue Widgets -
         // Bluewidget Shop" gives 2, and the gap also accepts a digit or a line break, as in
         // "blue5widget". Quoting keeps characters such as + or . in the search literal.
         String pat = "(?:"+Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q")+")";
         Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

         for (SearchResult r : search.getSearchResults())
            {
            // An abort returns mid-loop; results not yet reached get no stored count.
            if (CoraContext.aborted)
               return;
                        
            String html = r.getWebPage().getHeadNoScripts();
            String webpageUrl = r.getWebPage().getRequestUrl();
            
            tag = WebPageUtil.parseTitleTag(html);
            
            if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "title: "+tag+"\n";
                        
            Integer count = new Integer(0);
            
            Matcher m = p.matcher(tag);  
            
            // FactorDump
            if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl())))
               {
               // The dump count replaces the find loop, which would otherwise advance the same
               // matcher.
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
            // Recorded once per result, in search result order.
            FactorDataUtil.put(this, count.doubleValue());                  
            idx++;
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
