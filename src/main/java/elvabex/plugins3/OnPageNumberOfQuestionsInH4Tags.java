/*
 * Counts the question sentences in each result's H4 headings. WebPageUtil pulls the headings from
 * the body, QuestionUtil parses each one, and the per-heading counts are added. Each total is
 * stored in the result's data and passed to FactorDataUtil.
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

public class OnPageNumberOfQuestionsInH4Tags extends CoraBasePlugin {

	public OnPageNumberOfQuestionsInH4Tags() {
		displayMatchTypes();
		setCode("QS008");
		setDisplayName("Number of Questions In H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("");
		setZone("H4 Tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of question sentences in H4 tags (in the HTML source) with rankings.");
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

				// An abort partway through leaves earlier results scored and later ones untouched.
				if (CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();

				Integer count = 0;

				// get H4 tags from the page
				List<String> headings = WebPageUtil.parseH4Tags(html);

				for (String tag : headings) {

					// count matches
					List<String> texts = QuestionUtil.parseQuestions(tag);

					// A single H4 heading holding two questions adds 2. With one more heading
					// holding none, the stored value stays 2.
					count += texts.size();
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			// Any exception ends the whole loop, so later results get no H4 count.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
