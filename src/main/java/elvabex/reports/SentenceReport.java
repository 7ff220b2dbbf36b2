/*
 * Logs the start and end of the sentence report without touching the search or workbook.
 */
package elvabex.reports;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

public class SentenceReport {

    public static void makeReport(Search search, CoraWorkBook cwb) {
        LogUtil.info("Creating Sentence Report");

        LogUtil.info("Sentence Report done.");
    }

}
