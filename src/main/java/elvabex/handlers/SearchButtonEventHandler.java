/*
 * Starts a new search. It switches to the search tab, empties every per-search collection kept in
 * CoraContext, fetches a Google results page through RapidAPIUtil, logs the reply's error text and
 * result count, and hands the reply to RapidAPIUtil.updateUI. doit is static, so the same run can
 * start without a button event. A separate helper URL-encodes strings. Errors in the run are
 * logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.RapidAPIUtil;

import java.net.URLEncoder;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Search button.
 */
public class SearchButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        doit();
    }

    public static void doit()
    {
        try
        {
            LogUtil.highlight("search click");
            // The tab is selected through its own tab pane, so this works from whichever tab is
            // showing.
            CoraContext.searchTab.getTabPane().getSelectionModel().select(CoraContext.searchTab);
            // Each collection is null-checked because any of them may not have been created yet.
            // Clearing them before the fetch keeps results, queues and browser entries from the
            // last run out of the new one.
            if (CoraContext.overrideResults != null)
            {
                CoraContext.overrideResults.clear();
            }
            if (CoraContext.competitorDomains != null)
            {
                CoraContext.competitorDomains.clear();
            }
            if (CoraContext.tableRows != null)
            {
                CoraContext.tableRows.clear();
            }
            if (CoraContext.searchResultTable != null)
            {
                CoraContext.searchResultTable.getItems().clear();
            }
            if (CoraContext.bots != null)
            {
                CoraContext.bots.clear();
            }
            if (CoraContext.botTasks != null)
            {
                CoraContext.botTasks.clear();
            }
            if (CoraContext.trackBooleans != null)
            {
                CoraContext.trackBooleans.clear();
            }
            if (CoraContext.chrome1Queue != null)
            {
                CoraContext.chrome1Queue.clear();
            }
            if (CoraContext.chrome2Queue != null)
            {
                CoraContext.chrome2Queue.clear();
            }
            if (CoraContext.chrome3Queue != null)
            {
                CoraContext.chrome3Queue.clear();
            }
            if (CoraContext.chrome4Queue != null)
            {
                CoraContext.chrome4Queue.clear();
            }
            if (CoraContext.chromeBrowsers != null)
            {
                CoraContext.chromeBrowsers.clear();
            }
            if (CoraContext.chromeBrowserViews != null)
            {
                CoraContext.chromeBrowserViews.clear();
            }
            if (CoraContext.chromeLoadListeners != null)
            {
                CoraContext.chromeLoadListeners.clear();
            }
            if (CoraContext.urlFactorMap != null)
            {
                CoraContext.urlFactorMap.clear();
            }
            if (CoraContext.lsiKeywords != null)
            {
                CoraContext.lsiKeywords.clear();
            }
            if (CoraContext.factorDumpData != null)
            {
                CoraContext.factorDumpData.clear();
            }
            if (CoraContext.share != null)
            {
                CoraContext.share.clear();
            }
            CoraContext.near = "";
            // The fetched reply replaces the previous one in CoraContext.serp before it is logged
            // and passed to updateUI.
            CoraContext.serp = RapidAPIUtil.getGoogleSERP();
            // The service's "Error:" text, or the empty or malformed reply; null when there is none.
            LogUtil.error(CoraContext.serp.getError());
            // A null results list would throw here and end the run in the catch block before
            // updateUI is called.
            LogUtil.info("Google Search <span style=\"color:purple;\"> [ " + CoraContext.serp.getResults().size() + " results ] </span> - " + CoraContext.serp.getBenchmark());
            RapidAPIUtil.updateUI(CoraContext.serp);

        } catch (Exception ex)
        {
            LogUtil.error("SearchButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    

}

    /**
     * Returns the input URL-encoded as UTF-8, so "best shoes" becomes "best+shoes". Null comes
     * back as null, and if encoding throws, the input is returned unchanged.
     */
    public
            static String encode(String input)
    {
        if (input != null)
        {
            try
            {
                input = URLEncoder.encode(input, "UTF8");
            } catch (Exception e)
            {

            }
        }
        return input;
    }
};
