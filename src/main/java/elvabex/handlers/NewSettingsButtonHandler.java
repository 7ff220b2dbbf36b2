package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.CoraSettingsDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Replaces any open settings window with a new one, so that at most one is shown.
 */
public class NewSettingsButtonHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            // The field is null until the first dialog is opened.
            if (CoraContext.newSettingsDialog != null) {
                // The old window is closed before the new one is built, so two windows never share
                // the CoraContext fields.
                CoraContext.newSettingsDialog.close();
            }

            CoraSettingsDialog dialog = new CoraSettingsDialog();
            dialog.showSettingsDialog();

        } catch (Exception ex) {
            LogUtil.error("NewSettingsButtonHandler Error: ", ex);
            // Runs after the error is logged, whichever step failed.
            CoraContext.handleExceptionState();
        }

    }
}
