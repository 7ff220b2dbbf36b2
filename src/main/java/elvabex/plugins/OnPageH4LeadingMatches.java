/*
 * Counts, for each search result, the places in its H4 tags where a line begins with one of the
 * search's match words, ignoring case. Text after the word is allowed. One pattern is built from
 * all the words. The summed count per page is stored on the result and passed to FactorDataUtil.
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

public class OnPageH4LeadingMatches extends CoraBasePlugin
{

	public OnPageH4LeadingMatches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP172");
		setBasic();
		setDisplayName("Leading Variations in H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("leading matches");
		setZone("web page H4 tags");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of leading matches in H4 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google"
				+ " in the search results that appear at the beginning of the targeted zone.");

		init();
	}
	
	@Override
	public void process(Search search, CoraPluginCache cache) {
		
		CoraContext.zoneDetails = "";

		if(CoraContext.aborted)
			return;

		try {

			// Alternation of all match words, anchored only at the start of the tag
			String pat = "^(?:";
			// x keeps the | separator between alternatives only. With no words the pattern is
			// ^(?:), which matches at the start of every line.
			int x = 0;
			for(String word : search.getMatchWords()) {
				if(x>0)
					pat += "|";
				pat += Pattern.quote(word);
				x++;
			}

			pat += ")";

			// MULTILINE lets find() hit each line start in a tag. Example with word 'red': 'red
			// shoes\nred hat' counts 2, and 'my red shoes' counts 0.
			Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			for (SearchResult r : search.getSearchResults()) {
				
				// Checked for each result, so an abort leaves later results without a stored
				// count.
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
					
					// When dumping targets this factor and page, MatchUtil gives the count and the
					// row is recorded.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);

						// Avoids counting the tag again in the find loop.
						continue;
					}
						
					while (m.find()) {
						count++;
					}
						
				}
				
				// The same total is kept on the result and handed to FactorDataUtil.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e)
		{
			// Any exception is logged, and the remaining results are not processed.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
