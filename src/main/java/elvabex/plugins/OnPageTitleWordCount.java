/*
 * Counts the words in each search result's title tag, a word being a maximal run of Unicode
 * letters. Each title is parsed from the script-free head and matched with a single precompiled
 * pattern. The count is stored in the result's data under this plugin's key and through
 * FactorDataUtil, and a factor-dump entry goes to CoraContext when the dump preferences select
 * this factor and page.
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

public class OnPageTitleWordCount extends CoraBasePlugin
   {
   public OnPageTitleWordCount()
      {
      setStory("Tune Content Tag");
      setSupportsFactorDump();
      displayMatchTypes();
      setCode("CP481a");
      setDisplayName("Word Count in Title Tag");
      setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
      setOnPageFactor();
      setUnits("words");
      setBasic();
      setZoneLabel("Title Tag");
      useInZones(true);
      setSupportsFactorDump();
      setZone("web page title tag");
      setUnitType(UNIT_TYPE_NUMBER_OF);
     
      setDocumentation("This factor correlates the number of words in the title tag "+  
         "(in the HTML source) with rankings.");
      setBetterDescription("");
      init();
      }
   
   @Override
   public void process(Search search, CoraPluginCache cache)
      {
      // Reset per call so diagnostic output lists only this run's titles.
      CoraContext.zoneDetails = "";
      
      if (CoraContext.aborted)
         return;
      
      try
         {
         String text;
	      // Digits and punctuation split or drop words: "Top 10 Widgets & Best-Sellers" gives 4,
	      // since "10" has no letters and the hyphen separates "Best" and "Sellers".
	      Pattern p = Pattern.compile("(\\p{L}+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
         
         for (SearchResult r : search.getSearchResults())
            {
            // Checked per result; an abort leaves later results without a stored count.
            if (CoraContext.aborted)
               return;
            
            String html = r.getWebPage().getHeadNoScripts();
            String webpageUrl = r.getWebPage().getRequestUrl();
           
            text = WebPageUtil.parseTitleTag(html);     
            
            if (CoraContext.isDiagnosticRun) CoraContext.zoneDetails += "title: "+text+"\n";
           
            Integer count = new Integer(0);

            if (PrefsUtil.getEnableFactorDump() && (PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())) && ( webpageUrl.contains(PrefsUtil.getFactorDumpUrl())))
               {
               Matcher m = p.matcher(text);
               FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, m);
                  // Assigned rather than added, since each page has only one title text.
                  count = fdd.count;
               fdd.URL = r.getWebPage().getRequestUrl();
               fdd.text = text;
               CoraContext.factorDumpData.add(fdd);
               }
            else            
               {
               Matcher m = p.matcher(text);
                  while (m.find())
                     count++;
               }       
            
            r.getData().put(getKey(), count);
            // Called once per result, after the count for that page is final.
            FactorDataUtil.put(this, count.doubleValue());
            }
         }
      catch (Exception e) { LogUtil.error(this.getClass().getName()+".process() Error", e); }
      }
   }
