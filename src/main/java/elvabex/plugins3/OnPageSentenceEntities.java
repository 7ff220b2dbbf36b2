/*
 * Counts how often the entity strings held in TextRazorAPI.entityMatches occur in the sentences
 * parsed from each search result's page body, and stores the total per result. The entity list is
 * static shared state read here, so it has to be filled before process() runs; when it is empty,
 * every result gets 0. Results are handled in order, and the loop stops when CoraContext.aborted
 * is set.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.SentenceUtil;
import elvabex.util.TextRazorAPI;

import java.util.List;

public class OnPageSentenceEntities extends CoraBasePlugin {

	public OnPageSentenceEntities() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("ENT018");
		setDisplayName("Entities in Sentences");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("entities");
		setBasic();
		setZoneLabel("Sentences");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Sentences"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of entities in the Sentences (in the HTML source) with rankings.");
		setBetterDescription("");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		
		if (CoraContext.aborted) return;
		try { 
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;

				String html = r.getWebPage().getBodyNoScripts();
				List<String> texts = SentenceUtil.parseSentencesFromHtml(html);
				Integer count = 0;
				if (TextRazorAPI.entityMatches.size() > 0) {
					for (String m : TextRazorAPI.entityMatches) {
						for (String text : texts) {
							// Every entity is counted against every sentence. For example, an
							// entity matched once in each of three sentences plus another entity
							// matched in one sentence gives 4.
							count = count + MatchUtil.countMatches(text, m);
						}
					}
				}
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 

	}

}
