/*
 * Loops over a search's results without acting on them. Any exception is logged and then passed to
 * CoraContext's exception-state handler.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.model.SearchResult;

public class ResultsUtil {

	public static void populateResultsSheet(Search search, CoraWorkBook cwb) {
		

		try {

			for (SearchResult r : search.getSearchResults()) {


			}


		} catch (Exception e) {
			
			LogUtil.error("ResultsUtil Error: ", e);
			CoraContext.handleExceptionState();
			
		}

	}

}
