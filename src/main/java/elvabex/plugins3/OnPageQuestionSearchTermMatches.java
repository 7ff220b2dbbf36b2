/*
 * Counts matches of the search term in the question sentences parsed from each search result's
 * page body, and stores the total per result under getKey() and in FactorDataUtil. Unlike the
 * match-word variant, it passes search.getSearch() to MatchUtil.countMatches rather than the match
 * word list.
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
import elvabex.util.QuestionUtil;

import java.util.List;

public class OnPageQuestionSearchTermMatches extends CoraBasePlugin {

	public OnPageQuestionSearchTermMatches() {
		displayMatchTypes();
		setCode("QS002");
		setDisplayName("Search Terms in Questions");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("exact matches");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Questions"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of search term matches in question sentences (in the HTML source) with rankings.");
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
				List<String> texts = QuestionUtil.parseQuestions(html);
				Integer count = 0;
				for (String text : texts) {
					// The counts from each question are added, so two questions that each hold the
					// term once give 2.
					count = count + MatchUtil.countMatches(text, search.getSearch());
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			// An exception ends the loop, so the remaining results are not given a value here.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 

	}

}
