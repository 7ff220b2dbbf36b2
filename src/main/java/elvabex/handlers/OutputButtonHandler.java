/*
 * Lets the user pick an output directory with a directory chooser owned by the settings dialog. A
 * chosen path is written to the settings text field and saved to preferences at once, then the log
 * is reinitialised; cancelling returns null and changes nothing.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class OutputButtonHandler implements EventHandler<ActionEvent> {


    public void handle(ActionEvent e) {

        try {

            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.UTILITY);
            DirectoryChooser directoryChooser = new DirectoryChooser();
            File selectedDirectory = directoryChooser.showDialog(CoraContext.newSettingsDialog);
            if (selectedDirectory != null) {
                CoraContext.generalOutputDirectory.setText(selectedDirectory.getAbsolutePath());
                // Saved directly here, so the new directory is kept even if the settings dialog is
                // later closed without saving.
                PrefsUtil.setOutputDirectory(selectedDirectory.getAbsolutePath());
                // The log is reinitialised only after the new directory is stored.
                LogUtil.initLog();
            }

        } catch (Exception ex) {
            LogUtil.error("OutputButtonHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
