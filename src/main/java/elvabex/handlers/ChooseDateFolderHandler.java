/*
 * Shows a directory chooser owned by the settings dialog. When the user picks a folder, its
 * absolute path becomes the date folder preference, is shown in the settings field, and the log is
 * reinitialised.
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

public class ChooseDateFolderHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent e) {
        try {
            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.UTILITY);

            DirectoryChooser directoryChooser
                = new DirectoryChooser();
            File selectedDirectory =
                directoryChooser.showDialog(CoraContext.newSettingsDialog);

            // Cancelling the chooser returns null, which leaves the preference, the field and the
            // log untouched.
            if(selectedDirectory != null){
                String folder = selectedDirectory.getAbsolutePath();
                PrefsUtil.setDateFolderDirectory(folder);
                CoraContext.dateFolder.setText(folder);
                // The log is reinitialised only after the new folder has been saved.
                LogUtil.initLog();
            }
        }
        catch(Exception ex) {
            LogUtil.error("ChooseDateFolderHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
