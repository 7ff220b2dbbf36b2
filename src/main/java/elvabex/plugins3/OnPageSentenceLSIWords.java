/*
 * Counts how often the LSI keywords in CoraContext.lsiKeywords occur in the sentences parsed from
 * each search result's page body, and records the total per result under getKey() and in
 * FactorDataUtil. The keyword list is shared static state; when it is null or empty, no matching
 * runs and every result is stored with 0. Processing goes result by result and stops when
 * CoraContext.aborted is set.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.SentenceUtil;

import java.util.List;

public class OnPageSentenceLSIWords extends CoraBasePlugin {

	public OnPageSentenceLSIWords() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("LSI002");
		setDisplayName("LSI Words in Sentences");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("LSI words");
		setBasic();
		setZoneLabel("Sentences");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Sentences"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of LSI words in the Sentences (in the HTML source) with rankings.");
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
				if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {
					for (LsiKeyword lsi : CoraContext.lsiKeywords) {
						for (String text : texts) {
							// Each keyword's matches in each sentence are added, so one keyword
							// found in two sentences plus another found in one sentence gives 3.
							count = count + MatchUtil.countMatches(text, lsi.getKeyword());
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
