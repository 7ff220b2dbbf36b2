/*
 * Counts, for each search result, the li tags of its page body, with scripts removed, in which one
 * of the match words makes up a whole line of the tag text. process builds one case-insensitive
 * pattern from all match words once per search and reuses it for every tag of every result. Each
 * result's count is stored under this plugin's key and in the factor data. Diagnostic tag listing,
 * the abort flag and the factor dump path behave as in the plain li tag count.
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

//counts match words that make up the whole content of an li tag
public class OnPageLiTagExactMatches extends CoraBasePlugin {

	public OnPageLiTagExactMatches() {
		setStory("Tune Navigation or Listings Per Page");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP376");
		setDisplayName("Variations making whole LI Tags");
		setOnPageFactor();
		setZoneLabel("LI Tag");
		setMatchType("Exact Match");
		useInZones(true);
		setBasic();
		setZoneUrl("https://www.w3schools.com/tags/tag_li.asp");
		setUnits("exact matches");
		setZone("web page li tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
			"This factor correlates the number of exact matches in LI tags (in" +
			" the HTML source) with rankings."
		);
		setBetterDescription(
			"The matches counted include any of the relevant hits highlighted" +
			" by Google in the search results that exactly match the whole" +
			" content of the zone."
		);
		init();
	}

	@Override
	public void process(final Search search, final CoraPluginCache pluginCache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {
			// Builds one alternation of all match words, for example words "red shoe" and "shoes"
			// give "^(?:\Qred shoe\E|\Qshoes\E)$".
			String pat = "^(?:";
			// x only tracks whether a word has already been added, so no "|" comes before the
			// first word.
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x > 0) {
					pat += "|";
				}
				// Words go into the pattern quoted, so any regex characters in a word match
				// literally.
				pat += Pattern.quote(word);
				x++;
			}
			pat += ")$";
			// MULTILINE lets ^ and $ match at line breaks, so each line of a tag is tested on its
			// own. UNICODE_CHARACTER_CLASS also makes case folding Unicode-aware. Example: with
			// words "red shoe" and "shoes", the tag "Shoes" counts 1. The tag "red shoes" counts
			// 0, because "red shoe" is followed by "s" and "shoes" does not start the line.
			int flags = Pattern.CASE_INSENSITIVE | Pattern.MULTILINE |
			Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS;
			Pattern p = Pattern.compile(pat, flags);
			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseLiTags(html);
				Integer count = 0;
				for (String tag : tags) {
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					}
					// Each tag gets its own matcher, because the compiled pattern is shared across
					// all tags and results.
					Matcher m = p.matcher(tag);
					if (
						PrefsUtil.getEnableFactorDump() &&
						PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
						webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
					) {
						// This dump helper takes the matcher itself rather than the word list and
						// supplies the tag's count.
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// Each find is one full-line match, so a tag whose two lines are "shoes"
						// and "Shoes" adds 2.
						while (m.find()) {
							count++;
						}
					}
				}
				r.getData().put(getKey(), count);
				//Clean Data
				FactorDataUtil.put(this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) {
			// Any exception ends processing and leaves the remaining results without a value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
