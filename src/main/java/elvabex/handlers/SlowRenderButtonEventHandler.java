/*
 * Opens the slow-render dialog after closing any earlier one held in CoraContext, then calls
 * CheckinUtil.enforceCheckinResponse once the show call returns. Errors are logged and passed to
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.SlowRenderDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Slow Render button.
 */
public class SlowRenderButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            // Null on the first click, when no slow-render dialog has been stored.
            if (CoraContext.slowRenderDialog != null)
                CoraContext.slowRenderDialog.close();
            SlowRenderDialog dialog = new SlowRenderDialog();
            dialog.showSlowRenderDialog();
            CheckinUtil.enforceCheckinResponse();
        } catch (Exception ex)
        {
            LogUtil.error("SlowRenderButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
