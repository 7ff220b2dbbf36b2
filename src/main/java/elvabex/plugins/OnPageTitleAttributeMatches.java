/*
 * Counts keyword matches in title attribute values in each search result's script-free body,
 * storing the sum per result and in the factor data. Each value parsed by
 * WebPageUtil.parseTitleAttributes is counted with MatchUtil.countMatches against the search's
 * match words. When the factor dump is aimed at this display name and the page URL contains the
 * dump URL, MatchUtil.countFactorDumpMatches counts instead and its record is added to
 * CoraContext.factorDumpData.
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

public class OnPageTitleAttributeMatches extends CoraBasePlugin {

	public OnPageTitleAttributeMatches() {
		displayMatchTypes();
		setCode("CP477");
		setDisplayName("Variations in Title Attributes");
		setZoneUrl("https://www.w3schools.com/tags/att_global_title.asp"); 
		setOnPageFactor(); setBasic();
		setZoneLabel("Title Attribute");
		setMatchType("Match");
		useInZones(true);
		setSupportsFactorDump();
		setUnits("matches");
		setZone("web page title attributes");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in title= attributes (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits "
				+ "highlighted by Google in the search results.");
		init();
	}
	
	@Override
	public void process(Search s, CoraPluginCache cpc) {
		// The details are cleared per call so that the diagnostic text, labelled per attribute,
		// belongs to this factor alone.
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;
		try {
			for (SearchResult r : s.getSearchResults()) {
				// Checked before each page; an abort leaves the later results without a count.
				if (CoraContext.aborted)
					return;
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> texts = WebPageUtil.parseTitleAttributes(html);
				Integer count = 0;
				for (String text : texts) {
					if (CoraContext.isDiagnosticRun) 
						CoraContext.zoneDetails += "title attribute: " + text + "\n";
					// The dump record carries the page URL and the raw attribute value alongside
					// its count.
					if (PrefsUtil.getEnableFactorDump() 
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) 
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, s.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else						
						count += MatchUtil.countMatches(text, s.getMatchWords());
				}
				// Zero is stored when the body has no title attributes.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) { LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }	
	}

}
