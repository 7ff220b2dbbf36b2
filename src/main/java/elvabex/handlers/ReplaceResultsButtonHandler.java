/*
 * Opens the replace-results dialog after closing any earlier one held in CoraContext, then calls
 * CheckinUtil.enforceCheckinResponse once the show call returns. Errors are logged and passed to
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.ReplaceResultsDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Replace Results button.
 */
public class ReplaceResultsButtonHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            // Skipped when CoraContext holds no replace-results dialog yet, as on the first click.
            if (CoraContext.replaceResultsDialog != null)
                CoraContext.replaceResultsDialog.close();
            ReplaceResultsDialog dialog = new ReplaceResultsDialog();
            dialog.showReplaceResultsDialog();
            CheckinUtil.enforceCheckinResponse();

        } catch (Exception ex)
        {
            LogUtil.error("ReplaceResultsButtonHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
