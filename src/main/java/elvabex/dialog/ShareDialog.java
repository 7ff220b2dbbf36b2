/*
 * Shows a window of explanatory text and two checkboxes, each tied to one sharing preference
 * through PrefsUtil. There is no Save button: each toggle writes its new value at once. The two
 * preferences are read and written independently of each other.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.util.PrefsUtil;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class ShareDialog {

	public ShareDialog() {

	}

	@SuppressWarnings("unchecked")
	public void showShareDialog() {

		CoraContext.shareDialog = new Stage();
		CoraContext.shareDialog.initStyle(StageStyle.UTILITY);
		CoraContext.shareDialog.setTitle("Share Data");

		Label labelA = new Label();
		labelA.setText("Share anonymous factor data with the Cora community.");
		Label labelB = new Label();
		labelB.setText("Your keywords are never shared. Only anonymous factor data is sent.");
		Label labelC = new Label();
		labelC.setText("Sharing data lets you learn how factors correlate across thousands of");
		Label labelD = new Label();
		labelD.setText("searches to better understand how broadly applicable each factor is.");
		Label labelE = new Label();
		// A single space keeps this label one line tall, leaving a gap before the checkbox rows.
		labelE.setText(" ");

		Label enableSharingLabel = new Label();
		enableSharingLabel.setText("Enable Sharing");

		Label shareSearchTermLabel = new Label();
		shareSearchTermLabel.setText("Share My Search Term");

		VBox root = new VBox();

		final CheckBox sharingCheckBox = new CheckBox();
		// The stored value is set before the listener is attached, so loading it does not write it
		// straight back.
		sharingCheckBox.setSelected(PrefsUtil.getSharing());
		sharingCheckBox.selectedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Reads the checkbox rather than newValue; both hold the same state when this
				// runs.
				PrefsUtil.setSharing(sharingCheckBox.isSelected());
			}
		});

		final CheckBox shareTermsCheckBox = new CheckBox();
		shareTermsCheckBox.setSelected(PrefsUtil.getShareSearchTerms());
		shareTermsCheckBox.selectedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Unticking Enable Sharing leaves this preference as it is, because nothing links
				// the two boxes.
				PrefsUtil.setShareSearchTerms(shareTermsCheckBox.isSelected());
			}
		});

		root.getChildren().add(labelA);
		root.getChildren().add(labelB);
		root.getChildren().add(labelC);
		root.getChildren().add(labelD);
		root.getChildren().add(labelE);

		// Each row places a checkbox to the left of its caption label.
		HBox row = new HBox();
		row.getChildren().add(sharingCheckBox);
		row.getChildren().add(enableSharingLabel);
		root.getChildren().add(row);

		HBox row2 = new HBox();
		row2.getChildren().add(shareTermsCheckBox);
		row2.getChildren().add(shareSearchTermLabel);
		root.getChildren().add(row2);

		Scene scene = new Scene(root, 600, 300);

		CoraContext.shareDialog.setScene(scene);
		CoraContext.shareDialog.show();
	}
}
