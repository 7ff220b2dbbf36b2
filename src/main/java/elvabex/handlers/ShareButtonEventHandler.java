/*
 * Opens the share dialog after closing any share dialog still held in CoraContext. Unlike the
 * proxy, replace-results and slow-render handlers, it makes no check-in call. Errors are logged
 * and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.ShareDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Share button.
 */
public class ShareButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            if (CoraContext.shareDialog != null)
                CoraContext.shareDialog.close();
            ShareDialog dialog = new ShareDialog();
            dialog.showShareDialog();

        } catch (Exception ex)
        {
            LogUtil.error("ShareButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
