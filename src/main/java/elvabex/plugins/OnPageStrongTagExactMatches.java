/*
 * Counts, for each search result, the strong tags in the script-free page body whose whole content
 * equals one of the search's match words, ignoring case. The count is stored on the result and in
 * the factor data. process builds one anchored alternation from the match words, then parses each
 * page's strong tags and runs that pattern on every tag. When the factor dump is switched on for
 * this display name and the page URL contains the dump URL, MatchUtil does the counting and the
 * tag is added to CoraContext.factorDumpData. On diagnostic runs, CoraContext.zoneDetails collects
 * every tag seen.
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

public class OnPageStrongTagExactMatches extends CoraBasePlugin {
	
	public OnPageStrongTagExactMatches() {
		setStory("Tune Content Formatting");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP474");
		setDisplayName("Exact Matches making whole Strong Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_strong.asp"); setOnPageFactor(); setBasic();
		setZoneLabel("Strong Tag");
		setMatchType("Exact Match");
		useInZones(true);
		setUnits("exact matches");
		setZone("web page strong tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of exact matches in strong tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits "
				+ "highlighted by Google in the search results that exactly match "
				+ "the whole content of the zone.");
		init();
	}
	
	@Override
	public void process(Search s, CoraPluginCache cpc) {
		// The details are cleared before the abort check, so an aborted call still leaves them
		// empty rather than holding text from another factor.
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;
		String pat;
		try {
			// a tag counts only when its whole content is one of the match words
			pat = "^(?:";
			// Counts the words added so far, so a bar goes before every word but the first. For
			// example, the words "red shoes" and "shoes" give ^(?:\Qred shoes\E|\Qshoes\E)$.
			int x=0;
			for (String word:s.getMatchWords()) {
				if (x>0)
					pat += "|";
				pat += Pattern.quote(word);
				x++;
			}
			pat += ")$";
			// Match words are quoted, so any regex characters in them match literally; with
			// no words the pattern is ^(?:)$ and matches only empty content.
			Pattern p = Pattern.compile(pat, 
					Pattern.CASE_INSENSITIVE|Pattern.MULTILINE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
			int idx=0;
			// Abort is checked per result, so a cancelled run stops between pages and the later
			// results get no value stored.
			for (SearchResult r : s.getSearchResults()) {
				if (CoraContext.aborted)
					return;
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseStrongTags(html);
				Integer count = 0;
				for (String tag : tags) {
					if (CoraContext.isDiagnosticRun) 
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m =p.matcher(tag);
						// Dump branch: it is taken only when all three preference checks hold. It
						// hands the already built matcher to MatchUtil, so both branches test the
						// same anchored pattern.
						if (PrefsUtil.getEnableFactorDump() 
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) 
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag,m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// With MULTILINE, ^ and $ also match at line breaks, so a tag spanning
						// several lines can add one per line that equals a match word.
						while (m.find())
							count++;
					}
				}
				// This is stored even when it is zero, so every result reached gets a value under
				// this plugin's key.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) { LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }	
	}

}
