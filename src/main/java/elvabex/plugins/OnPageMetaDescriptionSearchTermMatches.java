/*
 * Counts exact search-term occurrences in each search result's meta description. process turns the
 * whole search string into one pattern, then for each result parses the description from the head
 * HTML, counts non-overlapping matches and stores the count in the result's data and through
 * FactorDataUtil. In factor dump mode for this factor and a matching page URL, MatchUtil does the
 * counting and the dump record is appended to CoraContext.factorDumpData.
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

public class OnPageMetaDescriptionSearchTermMatches extends CoraBasePlugin {
	
	public OnPageMetaDescriptionSearchTermMatches() {
		
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		displayMatchTypes();
		
		setDisplayName("Exact Match in Meta Descriptions");
		setCode("CP381a");
		setOnPageFactor();
		setBasic();
		setZoneLabel("Meta Description");
		setMatchType("Search Term Match");
		useInZones(true);
		
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setUnits("search term matches");
		setZone("web page meta description");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of search term matches in meta description tags (in the HTML source) with rankings.");
		setBetterDescription("The matches include only those that exacly match the target search terms.");

		init();
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		CoraContext.zoneDetails = "";
    		
    		if (CoraContext.aborted) return;
    	
		try {
	    		// Each whitespace character in the search becomes ".?", so "red shoes" matches
	    		// "red shoes", "red-shoes" and "redshoes". Other characters in the search
	    		// are matched literally.
	    		String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
	
			int idx = 0;
	    	for (SearchResult r : search.getSearchResults()) {
	    		
	    		// Checked before each result; breaking leaves the later results with no stored
	    		// value.
	    		if (CoraContext.aborted) break;
	    		
	    		String html = r.getWebPage().getHeadNoScripts();
	    		String webpageUrl = r.getWebPage().getRequestUrl();
	
	    		String text = WebPageUtil.parseMetaDescription(html);
	    		
	    		if (CoraContext.isDiagnosticRun){
	    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta description: "+ text + "\n";
	    		}
	    		
	    		Integer count = 0;
	    		
	    		// For the search "red shoes", pat is "(?:\Qred\E.?\Qshoes\E)"; "Red-Shoes" matches
	    		// because of CASE_INSENSITIVE, and with DOTALL the optional character may also be
	    		// a line break. Two spaces in a row give two ".?" pieces, allowing up to two
	    		// characters between the words.
	    		Pattern p = Pattern.compile(pat, Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CHARACTER_CLASS|Pattern.DOTALL);
	    		Matcher m = p.matcher(text);
	    		
	    		if (PrefsUtil.getEnableFactorDump() &&
	    			PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
	    			webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
	    			) {
	    			
	    			// The matcher has not been advanced yet, so MatchUtil receives it positioned
	    			// at the start of the text.
	    			FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, m);
	    			
	    			count = count + fdd.count;
	    			
		    		fdd.URL = r.getWebPage().getRequestUrl();
		    		fdd.text = text;
		    		CoraContext.factorDumpData.add(fdd);
	    			
	    		} else {
		    		// Each find resumes after the previous match, so hits don't overlap: "red
		    		// shoes and redshoes" gives 2.
		    		while (m.find()) {
		        		count++;
		        	}
	    		}
	        	
	    		r.getData().put(getKey(), count);
	    		FactorDataUtil.put(this, count.doubleValue());
	    		idx++;
	    	}
		} catch (Exception e) {
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
