/*
 * Counts match-word hits in each search result's meta description and stores the count per result
 * and through FactorDataUtil. Counting goes through MatchUtil: countMatches normally, or
 * countFactorDumpMatches when factor dump is switched on for this factor and the page URL contains
 * the configured dump URL, in which case the returned record is also appended to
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

public class OnPageMetaDescriptionMatches extends CoraBasePlugin {
	
	public OnPageMetaDescriptionMatches() {
		
		displayMatchTypes();
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		setDisplayName("Variations in Meta Descriptions");
		setCode("CP381");
		setOnPageFactor();
		setBasic();
		setZoneLabel("Meta Description");
		setMatchType("Match");
		useInZones(true);
		
				setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setUnits("matches");
		setZone("web page meta description");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of keyword matches in meta description tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}
	
	@Override
	public void process(Search search, CoraPluginCache cache) {
		// zoneDetails is shared static state, cleared here because the diagnostic step below only
		// appends to it.
		CoraContext.zoneDetails = "";
		
		if (CoraContext.aborted) return;
	
	try {

		for (SearchResult r : search.getSearchResults()) {
			
			if (CoraContext.aborted) break;
			
			String html = r.getWebPage().getHeadNoScripts();
			String webpageUrl = r.getWebPage().getRequestUrl();

			String text = WebPageUtil.parseMetaDescription(html);
			
    		Integer count = 0;
    		
    		// In a diagnostic run each page appends one line, so zoneDetails ends up listing every
    		// description processed, in result order.
    		if (CoraContext.isDiagnosticRun){
    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta description: " + text + "\n";
    		}

    		// All three conditions must hold: dumping enabled, the configured factor name equal to
    		// this display name ignoring case, and the configured URL a substring of the page URL.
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
    		
			// Each result reached gets a value, including 0 when the description has no hits.
			r.getData().put(getKey(), count);
			FactorDataUtil.put(this, count.doubleValue());
		}
	} catch (Exception e) {
			LogUtil.error(getClass().getName()+".process() Error", e);
		}
	}
}
