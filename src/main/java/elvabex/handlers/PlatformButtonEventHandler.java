/*
 * Reopens the settings dialog: any dialog held in CoraContext.settingsDialog is closed first, then
 * a new CoraSettingsDialog is shown; failures are logged and passed to the shared exception
 * handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.CoraSettingsDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class PlatformButtonEventHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            if (CoraContext.settingsDialog != null) {
                CoraContext.settingsDialog.close();
            }

            CoraSettingsDialog dialog = new CoraSettingsDialog();
            dialog.showSettingsDialog();

        } catch (Exception ex) {
            LogUtil.error("PlatformButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }

    }
}
