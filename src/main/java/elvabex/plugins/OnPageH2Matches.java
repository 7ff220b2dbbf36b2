/*
 * Counts how many match-word hits occur inside the H2 headings of each page in a search's results,
 * and records that count as a ranking factor. The constructor fills in descriptive settings and
 * then calls init(). process() walks the results, pulls H2 text from the script-free body through
 * WebPageUtil, and sums the MatchUtil count for each heading. It writes the total into the
 * result's data map under getKey() and into FactorDataUtil. Static CoraContext fields are shared
 * with the rest of the program: the abort flag, the diagnostic zone text and the factor-dump list.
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

public class OnPageH2Matches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH2Matches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP165");
		setBasic();
		setDisplayName("Variations in H2 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("matches");
		setZone("web page H2 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of keyword matches in H2 "
				+ "tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted "
				+ "by Google in the search results."
				);

        // init() runs after every setter above, so it sees this plugin's complete configuration.
        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {
	
		// The diagnostic text is cleared even when the run is already aborted, so text left by an
		// earlier process() call does not carry over.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {		

			for (SearchResult r : search.getSearchResults()) {
				// The abort flag is checked once per result; returning here leaves the remaining
				// results with no entry under getKey().
				if(CoraContext.aborted) return;
				
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				
				List<String> texts = WebPageUtil.parseH2Tags(html);
				Integer count = 0;
				for (String text : texts) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " +text + "\n";
					
					// The dump branch runs only when dumping is on, the chosen dump factor equals
					// this display name ignoring case, and the page URL contains the configured
					// dump URL. Both branches add to count, but only the dump branch also stores a
					// FactorDumpData record for this page and heading.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd;
						fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}
				
				// Each processed result adds one value here, including 0 for a page with no H2
				// tags or no hits.
				FactorDataUtil.put(this, (double) count);
				r.getData().put(getKey(), count);
			}
			
		} catch (Exception e) {
			// Any exception ends the whole loop: results handled before it keep their counts, and
			// later ones get none.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
