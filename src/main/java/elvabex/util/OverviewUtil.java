/*
 * Runs a fixed sequence of steps over a Search inside one try block: it passes a non-null URL to
 * GoogleUtil.deHeirloom, cuts the match string at its first <nobr> tag, and joins the match words
 * with "|". Any exception, including a null match string, is logged and handed to
 * CoraContext.handleExceptionState instead of propagating.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.model.Search;

public class OverviewUtil {
	
	public static void populateOverviewSheet(Search search, CoraWorkBook cwb) {
		try {
			Integer counter = 0;
			
			counter++;
			counter++;
			counter++;
			counter++;
			counter++;
			
			if (search.getUrl() != null) {
				GoogleUtil.deHeirloom(search.getUrl());
			}
			
			counter++;
			counter++;
	
			String temp = search.getMatchesString();
			//clean up <nobr>...
			if (temp.contains("<nobr>")) {
				// The split limit of 2 keeps only the text before the first tag; "a<nobr>b<nobr>c"
				// gives "a".
				temp = temp.split("<nobr>", 2)[0];
			}
			
			counter++;
			counter++;
			
			StringBuilder sb = new StringBuilder();
			for (String word : search.getMatchWords()) {
				if (!sb.toString().isEmpty()) {
					sb.append("|");
				}
				sb.append(word);
			}
			
			counter++;
			counter++;
			counter++;
			
		} catch (Exception e) {
			LogUtil.error("OverviewUtil Exception: ", e);
			
			CoraContext.handleExceptionState();
		}
	}
}
