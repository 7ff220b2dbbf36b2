/*
 * Closes the banned dialog held in CoraContext, if there is one, then opens a new BannedDialog and
 * runs the check-in enforcement. The null check lets the first click go ahead when no dialog
 * exists yet. Errors are logged and handed to the shared exception handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.BannedDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class BannedButtonEventHandler  implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent e) {
        try {
            if(CoraContext.bannedDialog != null) {
                CoraContext.bannedDialog.close();
            }
            BannedDialog dialog = new BannedDialog();
            dialog.showBannedDialog();
            CheckinUtil.enforceCheckinResponse();
        }
        catch(Exception ex) {
            LogUtil.error("BannedButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
