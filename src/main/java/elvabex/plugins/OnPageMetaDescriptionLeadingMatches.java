/*
 * Scores each search result by whether its meta description begins with one of the search's match
 * words. process compiles one anchored, case-insensitive pattern from the match words, then for
 * each result parses the meta description from the head HTML, counts, and stores the value in the
 * result's data and through FactorDataUtil. Shared CoraContext state controls aborting, collects
 * diagnostic text and receives factor dump records.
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageMetaDescriptionLeadingMatches extends CoraBasePlugin {
	
	public OnPageMetaDescriptionLeadingMatches() {
		
		setStory("Tune Meta Data");
		
		setSupportsFactorDump();
		
		displayMatchTypes();
		
		setCode("CP151a");
		setBasic();
		
		setDisplayName("Leading Variations in Meta Description Tags");
		
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setOnPageFactor();
		setZoneLabel("Meta Description Tag");
		setMatchType("Leading Match");
		useInZones(true);
		setUnits("leading matches");
		setZone("web page Meta Description tags");
		// Outside factor dump mode a page's value is only 0 or 1, because its one tag is tested
		// with a single find.
		setUnitType(UNIT_TYPE_HAS);


		setDocumentation("This factor correlates the presence of leading matches in meta description tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that "
				+ "appear at the beginning of the targeted zone.");
		
		init();
		
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		CoraContext.zoneDetails = "";
    		
    		if (CoraContext.aborted) return;
    	
		try {
			
			// construct the leading matches regular expression pattern
		    String pat = "^(?:";
		    		// For match words "red" and "shoes" this builds "^(?:\Qred\E|\Qshoes\E)";
		    		// quoting keeps regex characters literal. With an empty word list the pattern
		    		// is "^(?:)", which matches the empty string, so every page scores 1.
		    		int x = 0;
		    		for (String word : search.getMatchWords()) {
		    			if (x > 0) {
		    				pat = pat + "|";
		    			}
		    			pat = pat + Pattern.quote(word);
		    			x++;
	   			}
	    		pat = pat + ")";
	    		
	    		// MULTILINE lets ^ also match right after a line break, so a line inside the
	    		// description that starts with a match word counts too.
	    		Pattern p = Pattern.compile(pat, Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CHARACTER_CLASS|Pattern.DOTALL);
	    		
	    		int idx = 0;
		    	for (SearchResult r : search.getSearchResults()) {
		    		
		    		// Checked before each result; breaking here leaves the remaining results with
		    		// no stored value.
		    		if (CoraContext.aborted) break;
		    		
		    		String html = r.getWebPage().getHeadNoScripts();
		    		String webpageUrl = r.getWebPage().getRequestUrl();
		    		
		    		String metaDescription = WebPageUtil.parseMetaDescription(html);
		    		// The list holds exactly one entry, so the loop below runs once per page.
		    		List<String> tags = new CopyOnWriteArrayList<String>();
		    		tags.add(metaDescription);
		    		
		    		Integer count = 0;
		    		
		    		for (String tag : tags) {
		    		
			    		if (CoraContext.isDiagnosticRun){
			    			CoraContext.zoneDetails = CoraContext.zoneDetails + "meta description: "+ metaDescription + "\n";
			    		}
		    		
			    		Matcher m = p.matcher(tag);
			    		
			    		// The dump path is taken only when dumping is on, the configured factor
			    		// name equals this display name ignoring case, and the configured URL is a
			    		// substring of this page's URL.
			    		if (PrefsUtil.getEnableFactorDump() &&
			    			PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
			    			webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
			    			) {
			    			
			    			FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
			    			
			    			count = count + fdd.count;
			    			
				    		fdd.URL = r.getWebPage().getRequestUrl();
				    		fdd.text = tag;
				    		CoraContext.factorDumpData.add(fdd);
			    			
			    		} else {
				    		if (m.find()) {
				        		count++;
				        	}
			    		}
		    		}
	        	
		    		r.getData().put(getKey(), count);
		    		FactorDataUtil.put(this, count.doubleValue());
		    		idx++;
		    	}
		} catch (Exception e) {
				// An exception ends the whole loop, so results after the failing one get no value.
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
}
