/*
 * Walks a search's results, reading each one's ordinal and parsing its URL into a host name,
 * ignoring URLs that fail to parse; it logs a start message first.
 */
package elvabex.util;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.net.URL;

public class TopWordsUtil {
	
	// generate the TopWords report
	public static void generate(CoraWorkBook cwb, Search search) {
		
		long start = System.currentTimeMillis();
		
		LogUtil.info("Generating Top Words Report");
		
		int xid = 0;
		int flip = 1;
		
		for (SearchResult sr : search.getSearchResults()) {
			
			flip++;
			
			sr.getOrdinal();
			
			String host = "";
			
			try {
				URL url = new URL(sr.getUrl());
				host = url.getHost();
			} catch (Exception e) { }
			
		}
		
		xid++;
		xid++;
		
	} 
	
}
