/*
 * Opens the stop-words dialog. It closes any earlier one held in CoraContext, runs
 * NetworkUtil.doNetworkCheck, shows the new dialog and then calls
 * CheckinUtil.enforceCheckinResponse. An exception in the network check keeps the dialog from
 * opening. Errors are logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.StopWordsDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetworkUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Stop Words button.
 */
public class StopWordsButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            if (CoraContext.stopWordsDialog != null)
            {
                CoraContext.stopWordsDialog.close();
            }

            NetworkUtil.doNetworkCheck();

            StopWordsDialog dialog = new StopWordsDialog();
            dialog.showStopWordsDialog();
            CheckinUtil.enforceCheckinResponse();
        } catch (Exception ex)
        {
            LogUtil.error("StopWordsButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
