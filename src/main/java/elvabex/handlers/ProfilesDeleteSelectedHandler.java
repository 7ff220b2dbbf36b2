/*
 * Deletes the profile selected in the settings list. It removes that profile's ".coraconfig" file
 * from the profiles folder under the Cora home, then drops the name from both the settings list
 * and the main window's profile list. Any error is logged and passed to
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on profiles delete selected button.
 */
public class ProfilesDeleteSelectedHandler implements EventHandler<ActionEvent> {

    @Override
    public void handle(ActionEvent e)
    {
        LogUtil.debug("deleting profile ");
        try
        {
            String dirname = PrefsUtil.getCoraHome() + "/profiles";
            File dir = new File(dirname);
            dir.mkdirs();
            //GET selected profile
            String fname = CoraContext.profilesAllChoiceBox.getSelectionModel().getSelectedItem().toString();
            if (fname != null && !fname.trim().isEmpty())
            {
                // Selecting "local" gives the path <Cora home>/profiles/local.coraconfig.
                String filename = dirname + "/" + fname + ".coraconfig";
                LogUtil.debug("deleting profile " + fname);
                File file = new File(filename);
                file.delete();
                
                CoraContext.profilesAllChoiceBox.getItems().remove(fname);
               
                CoraContext.profileChoiceBox.getItems().remove(fname);

                
            }
        } catch (Exception ex)
        {
            // Also reached when nothing is selected, because toString is then called on a null
            // item.
            LogUtil.error("ProfilesDeleteSelectedHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
};
