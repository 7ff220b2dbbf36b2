/*
 * Provides populateDimensionsSheet, which accepts a search and a workbook and returns without
 * acting.
 */
package elvabex.util;

import elvabex.CoraWorkBook;
import elvabex.model.Search;

public class DimensionsUtil {

    public static void populateDimensionsSheet(Search search, CoraWorkBook cwb) {
    }
}
