/*
 * Counts, for each search result, the title-tag lines that begin with one of the search's match
 * words, ignoring case. process builds an alternation of the quoted match words anchored only at
 * line start. It parses each result's title from the script-free head, counts matches, and stores
 * the count in the result's data under this plugin's key and through FactorDataUtil. Abort and
 * diagnostic state come from CoraContext, where dump entries are also appended when the dump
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageTitleTagLeadingMatches extends CoraBasePlugin
   {
   public OnPageTitleTagLeadingMatches()
      {
      setStory("Tune Content Tag");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP484");
      setDisplayName("Leading Variations in Title Tag");
      setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
      setOnPageFactor();
      setUnits("leading matches");
      setZoneLabel("Title Tag");
      setMatchType("Leading Match");
      useInZones(true);
      setBasic();
      setZone("web page title tag");
      setUnitType(UNIT_TYPE_NUMBER_OF);
      setDocumentation("This factor correlates the presence of leading matches in the title tag "+
         "(in the HTML source) with rankings.");
      setBetterDescription("The matches counted include any of the relevant hits highlighted by "+
            "Google in the search results that appear at the beginning of the targeted zone.");
      init();
      } 
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      // Reset on each call; titles are appended below only in diagnostic runs.
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         String tag;
         int idx = 0;
         String pat = "^(?:";
         int x = 0;
      	for (String word : search.getMatchWords()) 
            {
            if (x > 0) pat += "|";
            pat += Pattern.quote(word);
            x++;
      		}
      	// With no closing $, a line need only start with a word: title "Red shoes | shoe shop"
      	// with words "red" and "shoe" counts 1, because ^ matches only at line starts and the
      	// later "shoe" is skipped. Each line therefore adds at most one, whichever listed word
      	// fits first.
      	pat += ")";
      	
      	Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

         for (SearchResult r : search.getSearchResults())
            {
            // Checked before each result so a long run stops between pages.
            if (CoraContext.aborted)
               return;
                        
            String html = r.getWebPage().getHeadNoScripts();
            String webpageUrl = r.getWebPage().getRequestUrl();
            
            tag = WebPageUtil.parseTitleTag(html);    
            
            if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "title: "+tag+"\n";
                        
            Integer count = new Integer(0);

            Matcher m = p.matcher(tag);  
            
            if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl())))
                {
                // This dump branch runs when dumping is enabled, the dump factor is this one, and
                // the URL contains the dump URL text; its count replaces the find loop.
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
