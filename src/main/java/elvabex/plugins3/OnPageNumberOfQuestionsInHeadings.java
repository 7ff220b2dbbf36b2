/*
 * Counts the question sentences inside each search result's H1 to H6 headings and records the
 * total as this factor's value for that result. The constructor registers the factor's code,
 * labels and unit type with the base plugin before calling init(). process() then clears the
 * shared CoraContext.zoneDetails and walks the results in order, storing each count under getKey()
 * in the result's data map and passing the same number to FactorDataUtil. The shared
 * CoraContext.aborted flag is checked before the loop and for each result, so an abort stops work
 * between results.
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

public class OnPageNumberOfQuestionsInHeadings extends CoraBasePlugin {

	public OnPageNumberOfQuestionsInHeadings() {
		displayMatchTypes();
		setCode("QS004");
		setDisplayName("Number of Questions In Headings");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Questions");
		setMatchType("");
		setZone("web page Questions"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of question sentences in H1-H6 tags (in the HTML source) with rankings.");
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
				Integer count = 0;

				// Each heading level is parsed on its own, and the questions in every heading go
				// into one running total; for example, two questions in one H1 and one in an H3
				// give 3.
				List<String> h = WebPageUtil.parseH1Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				h = WebPageUtil.parseH2Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				h = WebPageUtil.parseH3Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				h = WebPageUtil.parseH4Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				h = WebPageUtil.parseH5Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				h = WebPageUtil.parseH6Tags(html);
				for (String tag : h) {
					List<String> texts = QuestionUtil.parseQuestions(tag);
					count = count + texts.size();
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			// An exception ends the loop, so results already handled keep their stored values and
			// later results get none here.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 
	}

	 
}
