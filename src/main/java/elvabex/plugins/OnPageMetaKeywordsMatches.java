/*
 * Counts match-word hits in the meta keywords content of each search result, parsed from the head
 * HTML, and stores the count in the result's data and through FactorDataUtil.
 * MatchUtil.countMatches does the counting, except in factor dump mode for this factor on a page
 * whose URL contains the configured dump URL, where countFactorDumpMatches is used and its record
 * is appended to CoraContext.factorDumpData.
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

public class OnPageMetaKeywordsMatches extends CoraBasePlugin {
	
	public OnPageMetaKeywordsMatches() {
		
		displayMatchTypes();
		
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		setDisplayName("Variations in Meta Keywords");
		setCode("CP382");
		
		setBasic();
		setOnPageFactor();
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		
		setUnits("matches");
		setZone("web page meta keywords");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of keyword matches in meta keywords tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
		
		init();
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		CoraContext.zoneDetails = "";
    		
    		// Returns after the reset, so an aborted run leaves zoneDetails empty and stores
    		// nothing for any result.
    		if (CoraContext.aborted) return;
    	
		try {
	
	    	for (SearchResult r : search.getSearchResults()) {
	    		
	    		if (CoraContext.aborted) break;
	    		
	    		String html = r.getWebPage().getHeadNoScripts();
	    		String webpageUrl = r.getWebPage().getRequestUrl();
	
	    		String text = WebPageUtil.parseMetaKeywords(html);
	    		
	    		if (CoraContext.isDiagnosticRun){
	    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta keywords: "+ text + "\n";
	    		}
	    		
	    		Integer count = 0;
	    		
	    		// Dump mode needs dumping enabled, this display name configured as the dump factor
	    		// ignoring case, and the configured URL contained in this page's URL.
	    		if (PrefsUtil.getEnableFactorDump() &&
        			PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
        			webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
        			) {
	    			
	    			FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
	    			
	    			count = count + fdd.count;
	    			
		    		// URL and text are filled in after counting so the dump record names the page
		    		// and the exact keywords string examined.
		    		fdd.URL = r.getWebPage().getRequestUrl();
		    		fdd.text = text;
		    		CoraContext.factorDumpData.add(fdd);
	    			
	    		} else {
		    		count = count + MatchUtil.countMatches(text, search.getMatchWords());
	    		}

				r.getData().put(getKey(), count);
	    		FactorDataUtil.put(this, count.doubleValue());
	    	}
		} catch (Exception e) {
				// A failure for one result logs and stops the loop; earlier results keep their
				// stored values.
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
