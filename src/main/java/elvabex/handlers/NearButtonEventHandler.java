/*
 * Shows the near-location dialog, first closing the one held in CoraContext.nearDialog, then
 * enforces the checkin response; failures are logged and handed to the shared exception handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.NearDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class NearButtonEventHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            // The field is null when no dialog has been stored, in which case there is nothing to
            // close.
            if(CoraContext.nearDialog!=null){
                CoraContext.nearDialog.close();
            }
            NearDialog dialog = new NearDialog();
            dialog.showNearDialog();
            CheckinUtil.enforceCheckinResponse();

        } catch (Exception ex) {
            LogUtil.error("NearButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
