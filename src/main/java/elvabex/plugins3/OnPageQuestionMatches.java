/*
 * Counts how often the search's match words occur in the question sentences parsed from each
 * search result's page body. The total for each result is stored under getKey() and also sent to
 * FactorDataUtil. Results are handled one by one, and work stops early once the shared
 * CoraContext.aborted flag is set.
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

public class OnPageQuestionMatches extends CoraBasePlugin {

	public OnPageQuestionMatches() {
		displayMatchTypes();
		setCode("QS001");
		setDisplayName("Keywords in Questions");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("matches");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Questions");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of matches in question sentences (in the HTML source) with rankings.");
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
					// Matches are summed over every question, so a match word found in three
					// questions adds three; a page with no questions stores 0.
					count = count + MatchUtil.countMatches(text, search.getMatchWords());
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 

	}

}
