/*
 * Counts the question sentences QuestionUtil finds in each result's body and stores that count in
 * the result's data and in FactorDataUtil. It also tallies every question, lowercased, in the
 * shared CoraContext.questions map, so the tallies add up across all results processed.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.QuestionUtil;

import java.util.List;

public class OnPageNumberOfQuestions extends CoraBasePlugin {

	public OnPageNumberOfQuestions() {
		displayMatchTypes();
		setCode("QS003");
		setDisplayName("Number of Questions");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("");
		setZone("web page Questions");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of question sentences (in the HTML source) with rankings.");
		setBetterDescription("");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted)
					return;

				// get body from the page
				String html = r.getWebPage().getBodyNoScripts();

				Integer count = 0;

				// get question texts from the page
				List<String> texts = QuestionUtil.parseQuestions(html);

				// Taken before lowercasing, so the stored count equals the number of parsed
				// questions, duplicates included.
				count = texts.size();

				// add the questions to the list
				for (String question : texts) {
					question = question.toLowerCase();
					// Keys are lowercased first, so "What is SEO?" on one page and "what is seo?"
					// on another leave one entry with value 2.
					if (CoraContext.questions.containsKey(question))
						CoraContext.questions.put(question, CoraContext.questions.get(question) + 1);
					else
						CoraContext.questions.put(question, 1);
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
