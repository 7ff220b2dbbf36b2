/*
 * Moves the search browser back one page in its history, then runs the check-in enforcement. Any
 * exception is logged and handed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class BackButtonEventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent e) {
        try {
            CoraContext.searchBrowser.navigation().goBack();
            CheckinUtil.enforceCheckinResponse();
        }
        catch(Exception ex) {
            LogUtil.error("BackButtonEventHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
}
