/*
 * Logs that the shared data report is starting and leaves the workbook unread.
 */
package elvabex.reports;

import elvabex.CoraWorkBook;
import elvabex.util.LogUtil;

public class SharedDataReportUtil {

    public static void populatedReport(CoraWorkBook cwb) {
        LogUtil.info("Creating Shared Data Report");
    }

}
