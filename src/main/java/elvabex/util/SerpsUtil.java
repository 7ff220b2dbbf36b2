/*
 * Provides a SERPs-sheet entry point whose body does nothing.
 */
package elvabex.util;

import elvabex.CoraWorkBook;
import elvabex.model.Search;

public class SerpsUtil {

	public static void populateSerpsSheet(Search search, CoraWorkBook cwb) {

	}

}
