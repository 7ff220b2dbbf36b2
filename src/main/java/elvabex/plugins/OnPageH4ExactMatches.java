/*
 * Counts, for each search result, the H4 tags whose text is exactly one of the search's match
 * words, ignoring case. One anchored pattern is built from the words and tested on each H4 tag
 * parsed from the page's script-free body. The page total is stored on the result and passed to
 * FactorDataUtil.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageH4ExactMatches extends CoraBasePlugin
{

	public OnPageH4ExactMatches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP170");
		setBasic();
		setDisplayName("Variations making whole H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact matches");
		setZone("web page H4 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of exact matches in H4 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results that "
				+ "exactly match the whole content of the zone.");

		init();
	}
	
	@Override
	public void process(Search search, CoraPluginCache cache) {
		
		// Diagnostic tag text builds up here across every result of the run, so it is cleared
		// first.
		CoraContext.zoneDetails = "";

		if(CoraContext.aborted)
			return;

		try {

			// Alternation of all match words, anchored so the whole tag must match one of them
			String pat = "^(?:";
			// x places the | separator only between alternatives. With no match words the pattern
			// is ^(?:)$, which matches only an empty tag or an empty line.
			int x = 0;
			for(String word : search.getMatchWords()) {
				if(x>0)
					pat += "|";
				pat += Pattern.quote(word);
				x++;
			}

			pat += ")$";

			// Words are quoted, so regex metacharacters in a word match literally. With
			// MULTILINE the anchors also match at line breaks inside the tag.
			Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			for (SearchResult r : search.getSearchResults()) {
				
				// This is checked once per result. An abort keeps the counts already stored and
				// leaves later results without one.
				if(CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				List<String>tags = WebPageUtil.parseH4Tags(html);
				Integer count = 0;
				
				for(String tag : tags) {
					
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					Matcher m = p.matcher(tag);
					
					// Dump mode applies when dumping is on, the chosen factor equals this display
					// name, and the page URL contains the dump URL. MatchUtil then supplies the
					// count.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);

						// Skips the find loop so this tag's matches are not counted a second time.
						continue;
					}
						
					// Example: with words [red shoes, shoes], the tag 'Red Shoes' adds 1 and the
					// tag 'buy red shoes' adds 0.
					while (m.find()) {
						count++;
					}
						
				}
				
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e)
		{
			// Any exception stops the remaining results. Totals stored before it stay in place.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
