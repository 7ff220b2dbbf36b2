/*
 * Counts the question sentences inside the H1 headings of each result's body. WebPageUtil extracts
 * the headings, QuestionUtil parses each one, and the per-heading counts are summed. The sum is
 * stored in the result's data under this factor's key and passed to FactorDataUtil as a Double.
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
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfQuestionsInH1Tags extends CoraBasePlugin {

	public OnPageNumberOfQuestionsInH1Tags() {
		displayMatchTypes();
		setCode("QS005");
		setDisplayName("Number of Questions In H1 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("");
		setZone("H1 Tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of question sentences in H1 tags (in the HTML source) with rankings.");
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

				String html = r.getWebPage().getBodyNoScripts();

				Integer count = 0;

				// get H1 tags from the page
				List<String> headings = WebPageUtil.parseH1Tags(html);

				// Two H1 headings yielding 1 and 2 questions give a stored value of 3. A page with
				// no H1 headings stores 0.
				for (String tag : headings) {

					// count matches
					List<String> texts = QuestionUtil.parseQuestions(tag);

					count += texts.size();
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			// The try wraps the loop, so a failure on one page leaves every later result unscored.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
