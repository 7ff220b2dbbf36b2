/*
 * Reads a profile from a user-chosen file and stores a copy in the profiles folder under the Cora
 * home, named after the chosen file without its ".coraconfig" extension. The imported name becomes
 * the default profile, the profile lists reload, and the name is selected in the settings list.
 * Cancelling the dialog does nothing, and errors are logged and passed to
 * CoraContext.handleExceptionState.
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
 * Event Handler class handles clicking on profiles import button. Lets user read a save profile from disk as a coraconfig
 * file
 */
public class ProfilesImportHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Import Profile Settings");
            fileChooser.setInitialDirectory(new java.io.File(PrefsUtil.getOutputDirectory()));
            fileChooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("Cora Settings", "*.coraconfig"),
                    new FileChooser.ExtensionFilter("All Files", "*.*"));
            File file = fileChooser.showOpenDialog(CoraContext.newSettingsDialog);
            if (file != null)
            {
                // The file is read before the name is checked, so an unreadable file ends the
                // import before anything is written.
                Profile p = ProfileUtil.deserialize(file);
                
                String profileName = file.getName();
                // replaceAll treats its pattern as a regex and removes every match, so
                // "seo.coraconfig" becomes "seo", while a file named only ".coraconfig" leaves an
                // empty name and nothing is saved.
                profileName = profileName.replaceAll("\\.coraconfig", "");
                String dirname = PrefsUtil.getCoraHome() + "/profiles";
                File dir = new File(dirname);
                dir.mkdirs();

                if (profileName != null && !profileName.trim().isEmpty())
                {

                    String filename = dirname + "/" + profileName + ".coraconfig";
                    
                    File newfile = new File(filename);
                    ProfileUtil.serialize(p, newfile);
                    PrefsUtil.setDefaultProfile(profileName);
                    
                    ProfileUtil.loadProfiles();
                    // loadProfiles fills only the main window's list; the settings list gets the
                    // name here, as the save handler does.
                    if (!CoraContext.profilesAllChoiceBox.getItems().contains(profileName))
                        CoraContext.profilesAllChoiceBox.getItems().add(profileName);
                    CoraContext.profilesAllChoiceBox.getSelectionModel().select(profileName);
                }
            }
        } catch (Exception ex)
        {
            LogUtil.error("ProfilesImportHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
};
