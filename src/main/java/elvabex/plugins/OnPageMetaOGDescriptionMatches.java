/*
 * Counts match-word hits in the OpenGraph description parsed from each search result's head HTML
 * and stores the count in the result's data and through FactorDataUtil. MatchUtil.countMatches
 * does the counting, except in factor dump mode for this factor on a page whose URL contains the
 * configured dump URL, where countFactorDumpMatches is used and its record is appended to
 * CoraContext.factorDumpData.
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

public class OnPageMetaOGDescriptionMatches extends CoraBasePlugin {
	
	public OnPageMetaOGDescriptionMatches() {

		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		displayMatchTypes();
		
		setCode("CP383");
		setDisplayName("Variations in Meta OpenGraph Description");
		setOnPageFactor();
		setBasic();
		setZoneUrl("http://ogp.me/");
		
		setUnits("matches");
		setZone("web page meta og:description");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of keyword matches in open graph description meta tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
		
		init();
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		// Cleared on every call, before the abort check, because later lines only append to
    		// it.
    		CoraContext.zoneDetails = "";
    		
    		if (CoraContext.aborted) return;
    	
		try {
	
	    	for (SearchResult r : search.getSearchResults()) {
	    		
	    		if (CoraContext.aborted) break;
	    		
	    		String html = r.getWebPage().getHeadNoScripts();
	    		String webpageUrl = r.getWebPage().getRequestUrl();
	
	    		String text = WebPageUtil.parseMetaOGDescription(html);
	    		
	    		if (CoraContext.isDiagnosticRun){
	    			// Each page adds one labelled line in diagnostic runs; an empty description
	    			// still adds a line.
	    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta og description: "+ text + "\n";
	    		}
	    		
	    		Integer count = 0;

	    		if (PrefsUtil.getEnableFactorDump() &&
	        			PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
	        			webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
	        			) {
	    			
		    			FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
		    			
		    			count = count + fdd.count;
		    			
			    		fdd.URL = r.getWebPage().getRequestUrl();
			    		fdd.text = text;
			    		CoraContext.factorDumpData.add(fdd);
		    			
		    	} else {
		    		count = count + MatchUtil.countMatches(text, search.getMatchWords());
	    		}
	        	
	    		// Stored per result under getKey() and also passed as a double to FactorDataUtil,
	    		// for every result reached, including ones with count 0.
	    		r.getData().put(getKey(), count);
	    		FactorDataUtil.put(this, count.doubleValue());

	    	}
		} catch (Exception e) {
				// An exception ends the loop, so results after the failing one get no value.
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
