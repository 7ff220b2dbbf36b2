/*
 * Sets a 0 or 1 flag per search result for whether the title tag in the script-free page head
 * contains "cool" as a whole word. The pattern is compiled once and shared by all calls. Only the
 * first match is looked for, so a title with the word twice still gives 1. CoraContext.zoneDetails
 * is reset per call and, on diagnostic runs, lists each title.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Title tag has the word cool
	
public class OnPageTitleHasCool extends CoraBasePlugin {
	
	public OnPageTitleHasCool() {
		setStory("Tune Content Tag");
		displayMatchTypes();
		setCode("CP479f");
		setDisplayName("Title Has Cool");
		setZoneUrl("https://www.w3schools.com/tags/tag_title.asp"); 
		setOnPageFactor(); setBasic();
		setUnits("cool");
		setZone("web page title tag");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates having the word cool in title tags (in the HTML source) with rankings.");
		setBetterDescription("The match word is cool");
		init();
	}

	/**
	 * Under UNICODE_CHARACTER_CLASS, word boundaries use Unicode word characters, so "coolest" is
	 * rejected while "cool-headed" is accepted.
	 */
	private static final Pattern wh = Pattern.compile("\\bcool\\b", 
		Pattern.CASE_INSENSITIVE|Pattern.MULTILINE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);

	@Override
	public void process(Search s, CoraPluginCache cpc) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;
		try {
			for (SearchResult r : s.getSearchResults()) {
				if (CoraContext.aborted)
					return;
				// Only the head is searched, since that is where the title tag sits.
				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseTitleTag(html);
				if (CoraContext.isDiagnosticRun)
					CoraContext.zoneDetails += "title: " + text + "\n";
				Integer count = 0;
				// If parseTitleTag gave null, this call would throw; the catch logs it, and no
				// value is stored for this or later results.
				Matcher m =wh.matcher(text.toLowerCase());
				if (m.find())
					count = 1;
				// The flag stays an Integer, 0 or 1, for the has-type unit.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) { LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
	}
}
