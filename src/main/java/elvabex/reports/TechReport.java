/*
 * Logs two highlighted lines, the second naming the questions report, and leaves the search and
 * workbook unread.
 */
package elvabex.reports;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

public class TechReport {

    public static void makeReport(Search search, CoraWorkBook cwb) {
        LogUtil.highlight("Creating Tech Report");
        LogUtil.highlight("Questions Report done.");
    }


}
