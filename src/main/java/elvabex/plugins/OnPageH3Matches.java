/*
 * Counts match-word hits inside the H3 headings of each search result page and records the
 * per-page total as a ranking factor. After the constructor sets descriptive metadata and calls
 * init(), process() loops over the results. For each one it extracts H3 text from the script-free
 * body with WebPageUtil and adds up MatchUtil's count for each heading. The total is saved in the
 * result's data map under getKey() and in FactorDataUtil. Shared static CoraContext fields carry
 * the abort flag, diagnostic zone text and factor-dump records.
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

public class OnPageH3Matches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH3Matches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP169");
		setBasic();
		setDisplayName("Variations in H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("matches");
		setZone("web page H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of keyword matches in H3 "
				+ "tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted "
				+ "by Google in the search results."
				);

        // init() is called only after all settings above are in place.
        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {
	
		// Reset even on an aborted run, so no diagnostic text from a previous process() call
		// remains.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {	
			for (SearchResult r : search.getSearchResults()) {
				// An abort stops processing here, and unprocessed results get no value under
				// getKey().
				if(CoraContext.aborted) return;
				
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> texts = WebPageUtil.parseH3Tags(html);
				Integer count = 0;
				for (String text : texts) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " +text + "\n";
					
					// The dump branch is used only when dumping is on, this display name is the
					// chosen dump factor (ignoring case), and the URL contains the dump URL. It
					// also records the page URL and heading text in the shared dump list.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}
				
				// A page with no H3 tags or no hits still gets 0 stored.
				r.getData().put(getKey(), count);
				
				FactorDataUtil.put(this, (double) count);
			}
			
		} catch (Exception e) {
			// Any exception ends the loop; earlier results keep their stored counts.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
