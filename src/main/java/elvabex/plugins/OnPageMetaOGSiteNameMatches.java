/*
 * Counts match-word hits in the OpenGraph site name parsed from each search result's head HTML and
 * stores the count in the result's data and through FactorDataUtil. MatchUtil.countMatches does
 * the counting, except in factor dump mode for this factor on a page whose URL contains the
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

public class OnPageMetaOGSiteNameMatches extends CoraBasePlugin {
	
	public OnPageMetaOGSiteNameMatches() {
		
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		displayMatchTypes();
		
		setCode("CP384");
		setDisplayName("Variations in Meta OpenGraph Site Name");
		setOnPageFactor();
		setBasic();
		setZoneUrl("http://ogp.me/");
		
		setUnits("matches");
		setZone("web page meta og:site_name");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of keyword matches in open graph site name meta tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
		
		init();
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		CoraContext.zoneDetails = "";
    		
    		if (CoraContext.aborted) return;
    	
		try {
	    	for (SearchResult r : search.getSearchResults()) {
	    		
	    		// Checked before each result; breaking here leaves the remaining results with no
	    		// stored value.
	    		if (CoraContext.aborted) break;
	    		
	    		String html = r.getWebPage().getHeadNoScripts();
	    		
	    		String webpageUrl = r.getWebPage().getRequestUrl();
	    		String text = WebPageUtil.parseMetaOGSiteName(html);
	    		
	    		Integer count = 0;
	    		if (CoraContext.isDiagnosticRun){
	    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta og site name: "+ text + "\n";
	    		}
	    		
	    		// All three must hold: factor dump enabled, the configured factor name equal to
	    		// this display name ignoring case, and the configured URL found inside this page's
	    		// URL.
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
	    		
	    		// Every result reached gets a value here, 0 included, both in its own data map and
	    		// through FactorDataUtil.
	    		r.getData().put(getKey(), count);
	    		FactorDataUtil.put(this, count.doubleValue());

	    	}
		} catch (Exception e) {
				// A failure logs and stops the loop; results already processed keep their values.
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
