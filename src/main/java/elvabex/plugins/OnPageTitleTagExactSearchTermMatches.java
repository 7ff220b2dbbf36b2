/*
 * Checks each search result's title tag for the search phrase filling a whole line, ignoring case,
 * with one optional character of any kind allowed in place of each whitespace character of the
 * phrase. process compiles that single pattern once. Then, per result, it parses the title from
 * the script-free head, counts matches, and records the count in the result's data and through
 * FactorDataUtil. It adds a factor-dump entry when the dump preferences select this factor and
 * page.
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

public class OnPageTitleTagExactSearchTermMatches extends CoraBasePlugin
   {
   public OnPageTitleTagExactSearchTermMatches()
      {
      setStory("Tune Content Tag");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP483");
      setDisplayName("Exact Match making whole Title Tag");      
      setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
      setOnPageFactor();
      setBasic();
      setZoneLabel("Title Tag");
      setMatchType("Exact Search Term Match");
      useInZones(true);
      setUnits("exact search term matches");
      setZone("web page title tag");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the number of exact search term matches "+
            "in the title tag (in the HTML source) with rankings.");
      setBetterDescription("The matches include only those that exacly match the "+
         "target search terms as well as the whole content of the zone.");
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
         // "blue widget" becomes ^(?:\Qblue\E.?\Qwidget\E)$, matching "Blue Widget", "blue-widget" and
         // "bluewidget"; other search characters match literally.
         String pat = "^(?:"+Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q")+")$"; // need ^ and $ for whole block
         // DOTALL lets each .? gap take a line break too, and every whitespace character gets its
         // own gap, so "blue  widget" with two spaces allows up to two characters between the
         // words. Under MULTILINE each title line can add at most one match.
         Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

         for (SearchResult r : search.getSearchResults())
            {
            // An abort between results returns at once, leaving the rest without a stored count.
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
               // The dump result supplies the count here, so find is never run on this matcher;
               // the entry records the page URL and title text.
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
            
            // One value per processed result, in search result order.
            FactorDataUtil.put(this, count.doubleValue());                  
            idx++;
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
