/*
 * Counts the words in each search result's meta description, where a word is a run of Unicode
 * letters. One pattern is compiled before the loop; each result gets a fresh matcher over its
 * parsed description, and the count is stored in the result's data and through FactorDataUtil. In
 * factor dump mode for this factor and a matching page URL, MatchUtil does the counting and the
 * record goes to CoraContext.factorDumpData.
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

public class OnPageMetaDescriptionWordCount extends CoraBasePlugin {
	
	public OnPageMetaDescriptionWordCount() {
		
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		displayMatchTypes();
		
		setCode("CP481b");
		setDisplayName("Word Count in Meta Description Tag");
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setOnPageFactor();
		setUnits("words");
		setBasic();
		setZoneLabel("Meta Description Tag");
		useInZones(true);
		
		setSupportsFactorDump();

		setZone("web page meta description tag");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		
		setDocumentation("This factor correlates the number of words in the meta description tag (in the HTML source) with rankings.");
		setBetterDescription("");
		
		init();
		
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		
		if (CoraContext.aborted) return;
		
	try {
		// one match per run of letters
	    Pattern p = Pattern.compile("(\\p{L}+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL);
		
	    	// The compiled pattern is shared by all results; only the matcher is created per page.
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
	    		
	    		if (PrefsUtil.getEnableFactorDump() &&
    				PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
    				webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
    				) {
	    			
	    			Matcher m = p.matcher(text);
	    			FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, m);
			    	// Assigned rather than added, which gives the same result because count is
			    	// still 0 here.
			    	count = fdd.count;
	    			
		    		fdd.URL = r.getWebPage().getRequestUrl();
		    		fdd.text = text;
		    		CoraContext.factorDumpData.add(fdd);
	    			
	    		} else {
	    		
	    	    	// Digits and punctuation split or drop words: "don't" counts 2, "e-mail"
	    	    	// counts 2, and "42 red shoes" counts 2.
	    	    	Matcher m = p.matcher(text);
		    		while (m.find()) {
		        		count++;
		        	}
	    		}
	        	
	    		r.getData().put(getKey(), count);
	    		FactorDataUtil.put(this, count.doubleValue());
	    	}
		} catch (Exception e) {
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
