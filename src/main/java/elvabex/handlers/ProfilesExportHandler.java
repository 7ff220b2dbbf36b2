/*
 * Saves the profile selected in the settings list to a file the user picks. A save dialog opens in
 * the output directory and offers a ".coraconfig" filter and an all-files filter, and the named
 * profile is looked up and serialized to the chosen path. Cancelling does nothing, and errors are
 * logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.model.Profile;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProfileUtil;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;

/**
 * Event Handler class handles clicking on profiles export button. Lets user save selected profile on disk as a coraconfig
 * file
 */
public class ProfilesExportHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Export Profile Settings");
            fileChooser.setInitialDirectory(new java.io.File(PrefsUtil.getOutputDirectory()));
            fileChooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("Cora Settings", "*.coraconfig"),
                    new FileChooser.ExtensionFilter("All Files", "*.*"));
            // The settings dialog is the owner window, and the call returns null when the user
            // cancels.
            File file = fileChooser.showSaveDialog(CoraContext.newSettingsDialog);
            if (file != null)
            {
                // With nothing selected in the list, toString on the null item throws, and the
                // catch block below handles it.
                Profile p = ProfileUtil.getProfileByName(CoraContext.profilesAllChoiceBox.getSelectionModel().getSelectedItem().toString());
                ProfileUtil.serialize(p, file);
                
            }
        } catch (Exception ex)
        {
            LogUtil.error("ProfilesExportHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
};
