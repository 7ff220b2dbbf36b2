/*
 * Opens the proxy dialog after closing any proxy dialog still held in CoraContext, then calls
 * CheckinUtil.enforceCheckinResponse once the show call returns. Errors are logged and passed to
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.ProxyDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Proxies button.
 */
public class ProxiesButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            // Null when no proxy dialog has been stored yet.
            if (CoraContext.proxiesDialog != null)
                CoraContext.proxiesDialog.close();
            ProxyDialog dialog = new ProxyDialog();
            dialog.showProxyDialog();
            CheckinUtil.enforceCheckinResponse();

        } catch (Exception ex)
        {
            LogUtil.error("ProxiesButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
