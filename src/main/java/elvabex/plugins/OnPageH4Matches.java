/*
 * Counts, for each search result, occurrences of the search's match words in the text of its H4
 * tags. MatchUtil does the counting for each tag. The counts from a page's tags are summed, and
 * the total is stored on the result and passed to FactorDataUtil.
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

public class OnPageH4Matches extends CoraBasePlugin
{

	public OnPageH4Matches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP173");
		setBasic();
		setDisplayName("Variations in H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("matches");
		setZone("web page H4 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in H4 tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}
	
	@Override
	public void process(Search search, CoraPluginCache cache) {
		
		// Reset so that diagnostic text covers only this run.
		CoraContext.zoneDetails = "";

		if(CoraContext.aborted)
			return;

		try {
			
			// No pattern is compiled here. The match-word list goes to MatchUtil for each tag.
			for (SearchResult r : search.getSearchResults()) {
				
				// An abort leaves the counts already stored and skips the rest.
				if(CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				List<String>texts = WebPageUtil.parseH4Tags(html);
				Integer count = 0;

				for(String text : texts) {
					
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + text + "\n";
					
					// In dump mode, MatchUtil both counts the tag and builds the dump row.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);

						// Skips the normal count so the tag is not added twice.
						continue;
					}
						
					// How words are matched and counted is decided in MatchUtil.countMatches.
					count += MatchUtil.countMatches(text, search.getMatchWords());
					
				}
				
				// Stored per result under this plugin's key and also passed to FactorDataUtil.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e)
		{
			// An exception ends the loop, and later results get no count.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
