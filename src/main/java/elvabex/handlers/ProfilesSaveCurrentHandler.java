/*
 * Saves the current settings as a profile named by the text field. The profile is written to
 * "<name>.coraconfig" in the profiles folder under the Cora home, made the default, and added to
 * and selected in both the settings list and the main window's list. Errors are logged and passed
 * to CoraContext.handleExceptionState.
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

/**
 * Event Handler class handles clicking on profiles save current button.
 */
public class ProfilesSaveCurrentHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            Profile p = ProfileUtil.getCurrentSettings();
            String dirname = PrefsUtil.getCoraHome() + "/profiles";
            File dir = new File(dirname);
            dir.mkdirs();
            //GET entered profile name
            String fname = CoraContext.profilesName.getText();
            // A blank or whitespace-only name skips the save, although the settings have already
            // been read above.
            if (fname != null && !fname.trim().isEmpty())
            {

                
                String filename = dirname + "/" + fname + ".coraconfig";
                
                File file = new File(filename);
                ProfileUtil.serialize(p, file);
                // The contains checks keep a name that is saved twice from appearing twice in
                // either list.
                if (!CoraContext.profilesAllChoiceBox.getItems().contains(fname))
                    CoraContext.profilesAllChoiceBox.getItems().add(fname);
                
                CoraContext.profilesAllChoiceBox.getSelectionModel().select(fname);
                PrefsUtil.setDefaultProfile(fname);
                if (!CoraContext.profileChoiceBox.getItems().contains(fname))
                    CoraContext.profileChoiceBox.getItems().add(fname);
                
                CoraContext.profileChoiceBox.getSelectionModel().select(fname);

            }
        } catch (Exception ex)
        {
            LogUtil.error("ProfilesSaveCurrentHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
};
