/*
 * Counts, for each search result, how many numeric values already in the result's data map are
 * above zero, and writes that count back into the same map under this plugin's key. Only Double
 * and Integer values are counted. The count therefore depends on which factors were stored before
 * this plugin runs. The shared abort flag is checked before and during the loop, and exceptions
 * are logged rather than thrown.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;

import java.util.List;

public class OnPageNumberOfFactorsUsed extends CoraBasePlugin {
	
	public OnPageNumberOfFactorsUsed() {
		setCode("CPZZZ");
		setDisplayName("Number of Factors Used"); 
		setOnPageFactor();
		setUnits("factors");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of non-zero factors found for the URL.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}
	
	 public void process(Search search, CoraPluginCache cache) {
			
		 	CoraContext.zoneDetails = "";
		
		 	if (CoraContext.aborted) {
				return;
		 	}

		 	try {
		 		List<SearchResult> results = search.getSearchResults();
		 		for (SearchResult r : results) {
		 			if (CoraContext.aborted) {
		 				return;
		 			}
		 			// Example: data {a=2.5, b=0, c=3, d="x"} gives 2, because zero and non-numeric
		 			// values are skipped.
		 			Integer count = 0;
		 			for (String key : r.getData().keySet()) {
		 				Object value = r.getData().get(key);
		 				if (value != null) {
		 					if (value.getClass().getName().contains("Double")) {
		 						Double number = (Double)value;
		 						if (number > 0) {
		 							count++;
		 						}
		 					}
		 					else if (value.getClass().getName().contains("Integer")) {
		 						Integer number = (Integer)value;
		 						if (number > 0) {
		 							count++;
		 						}
		 					}
		 				}
		 			}
		 			// Written only after the key loop ends, so the map is not modified while its
		 			// key set is being iterated.
		 			r.getData().put(getKey(),count);
		 		}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }

	}
