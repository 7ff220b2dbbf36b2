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
 * UpdateProfileHandler invoked when user presses UPDATE PROFILE button
 * Picks up all settings and saves them to the currently selected profile.
 */
public class UpdateProfileHandler implements EventHandler<ActionEvent> {
	/**
	 * Intercepts clicks on the UPDATE PROFILE button.
	 * Serializes a Profile object and saves it to disk. 
	 */
	@Override
	public void handle(ActionEvent e) {
		// Any failure, including a null selection in the choice box, is logged and handed to the
		// shared exception state.
		try {

			Profile p = ProfileUtil.getCurrentSettings();	// Build up a POJO

			String dirname = PrefsUtil.getCoraHome() + "/profiles";
			File dir = new File(dirname);
			dir.mkdirs();

			// toString() runs before the null check, so an empty selection throws here and reaches
			// the catch rather than being skipped.
			String fname = CoraContext.profilesAllChoiceBox.getSelectionModel().getSelectedItem().toString();
			if (fname != null && !fname.trim().isEmpty()) {
				// The profile file name is the selected item plus ".coraconfig"; e.g. "Default"
				// becomes <home>/profiles/Default.coraconfig.
				String filename = dirname + "/" + fname + ".coraconfig";
				File file = new File(filename);

				ProfileUtil.serialize(p, file);	// Write a file
	
				// Update the combobox
				if (!CoraContext.profilesAllChoiceBox.getItems().contains(fname)) {
					// Adding only when absent keeps the list free of duplicates across repeated
					// saves.
					CoraContext.profilesAllChoiceBox.getItems().add(fname);
				}
				CoraContext.profilesAllChoiceBox.getSelectionModel().select(fname);
				
				// Update the preference to remember the default profile.
				PrefsUtil.setDefaultProfile(fname);
				
				// Both choice boxes get the same name and selection so they stay in step after a
				// save.
				if (!CoraContext.profileChoiceBox.getItems().contains(fname)) {
					CoraContext.profileChoiceBox.getItems().add(fname);
				}
				CoraContext.profileChoiceBox.getSelectionModel().select(fname);
			}


		} catch (Exception ex) {
			LogUtil.error("UpdateProfileHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}

	/**
	 * Saves the current settings to the profile selected in the profile choice box.
	 */
	public static void updateCurrentProfile() {
		try {	

			// Same flow as handle(), but the name comes from profileChoiceBox; a null selection
			// throws here and lands in the catch.
			String fname = CoraContext.profileChoiceBox.getSelectionModel().getSelectedItem().toString();

			if (fname != null && !fname.trim().isEmpty()) {
				Profile p = ProfileUtil.getCurrentSettings();	// Build up a POJO
	
				String dirname = PrefsUtil.getCoraHome() + "/profiles";
				File dir = new File(dirname);
				dir.mkdirs();
	
				String filename = dirname + "/" + fname + ".coraconfig";
				File file = new File(filename);
	
				ProfileUtil.serialize(p, file);	// Write a file
	
				// Update the combobox
				if (!CoraContext.profilesAllChoiceBox.getItems().contains(fname)) {
					CoraContext.profilesAllChoiceBox.getItems().add(fname);
				}
				CoraContext.profilesAllChoiceBox.getSelectionModel().select(fname);
				
				// Update the preference to remember the default profile.
				PrefsUtil.setDefaultProfile(fname);

				// Keeps profileChoiceBox in step with profilesAllChoiceBox, as handle() does.
				if (!CoraContext.profileChoiceBox.getItems().contains(fname)) {
					CoraContext.profileChoiceBox.getItems().add(fname);
				}
				CoraContext.profileChoiceBox.getSelectionModel().select(fname);
			}

			
		} catch (Exception ex) {
			LogUtil.error("UpdateProfileHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
