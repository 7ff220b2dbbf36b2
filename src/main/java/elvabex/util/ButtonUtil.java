/*
 * Sets the enabled state of the shared CoraContext controls for three UI states. Each method posts
 * a single Runnable through Platform.runLater, so it can be called from background tasks. The
 * changes take effect later on the JavaFX thread, in queue order. A Runnable posted after
 * setSerps, such as the search-button click queued in SaveTask, therefore sees the controls
 * already enabled.
 */
package elvabex.util;

import elvabex.CoraContext;

import javafx.application.Platform;

public class ButtonUtil {

	/**
	 * Enables the same input controls as setSerps, except that the near, correlate-factors, stop
	 * and URL buttons end up disabled.
	 */
	public static void setReset() {
		Platform.runLater(new Runnable() {
			public void run() {

				CoraContext.googleButton.setDisable(false);
				CoraContext.backButton.setDisable(false);
				CoraContext.resetButton.setDisable(false);
				CoraContext.proxiesButton.setDisable(false);
				CoraContext.domainsButton.setDisable(false); 
				CoraContext.bannedButton.setDisable(false);
				CoraContext.helpButton.setDisable(false);
				CoraContext.wizardButton.setDisable(false);
				CoraContext.stopWordsButton.setDisable(false);
				CoraContext.updateButton.setDisable(false);
				CoraContext.factorsButton.setDisable(false);
				CoraContext.platformButton.setDisable(false);
				
				CoraContext.searchButton.setDisable(false);
				CoraContext.modeSelect.setDisable(false);  
				CoraContext.countryChoiceBox.setDisable(false);
				CoraContext.languageChoiceBox.setDisable(false);
				CoraContext.searchInput.setDisable(false);
				CoraContext.forceUrlTextField.setDisable(false);

				CoraContext.matchWordTextArea.setDisable(false);

				CoraContext.searchResultTable.setDisable(false);

				CoraContext.profileChoiceBox.setDisable(false);
				CoraContext.helpButton.setDisable(false);

				CoraContext.nearTextField.setDisable(false);
				CoraContext.outputMode.setDisable(false);

				
				// SPECIAL FOR RELOAD
				CoraContext.nearButton.setDisable(true);
				CoraContext.correlateFactorsButton.setDisable(true);
				CoraContext.stopButton.setDisable(true);
				CoraContext.urlButton.setDisable(true);
				

			}
		});
	}

	/**
	 * Differs from setReset in leaving the near, correlate-factors and URL buttons enabled. Only
	 * the stop button is disabled.
	 */
	public static void setSerps() {
		Platform.runLater(new Runnable() {
			public void run() {
				CoraContext.googleButton.setDisable(false);
				CoraContext.backButton.setDisable(false);
				CoraContext.resetButton.setDisable(false);
				CoraContext.proxiesButton.setDisable(false);
				CoraContext.domainsButton.setDisable(false); 
				CoraContext.bannedButton.setDisable(false);
				CoraContext.wizardButton.setDisable(false);
				CoraContext.stopWordsButton.setDisable(false);
				CoraContext.updateButton.setDisable(false);
				CoraContext.factorsButton.setDisable(false);
				CoraContext.platformButton.setDisable(false);
				CoraContext.nearButton.setDisable(false);
				CoraContext.correlateFactorsButton.setDisable(false);
				CoraContext.urlButton.setDisable(false);
				
				CoraContext.searchButton.setDisable(false);
				CoraContext.modeSelect.setDisable(false);  
				CoraContext.countryChoiceBox.setDisable(false);
				CoraContext.languageChoiceBox.setDisable(false);
				CoraContext.searchInput.setDisable(false);
				CoraContext.forceUrlTextField.setDisable(false);

				CoraContext.matchWordTextArea.setDisable(false);

				CoraContext.searchResultTable.setDisable(false);

				CoraContext.profileChoiceBox.setDisable(false);
				CoraContext.helpButton.setDisable(false);

				CoraContext.nearTextField.setDisable(false);
				CoraContext.outputMode.setDisable(false);

				
				// SPECIAL FOR RELOAD
				CoraContext.stopButton.setDisable(true);
			}
		});
	}

	/**
	 * Reverses setSerps. Stop becomes the one button enabled, while the navigation and settings
	 * buttons, the search inputs, the choice boxes and the result table are all disabled.
	 */
	public static void setRunning() {
		Platform.runLater(new Runnable() {
			public void run() {
				CoraContext.stopButton.setDisable(false);
				CoraContext.wizardButton.setDisable(true);
				CoraContext.stopWordsButton.setDisable(true);
				CoraContext.updateButton.setDisable(true);
				CoraContext.factorsButton.setDisable(true);
				CoraContext.platformButton.setDisable(true);
				CoraContext.nearButton.setDisable(true);
				CoraContext.correlateFactorsButton.setDisable(true);
				CoraContext.urlButton.setDisable(true);
				
				CoraContext.googleButton.setDisable(true);
				CoraContext.backButton.setDisable(true);
				CoraContext.resetButton.setDisable(true);
				CoraContext.proxiesButton.setDisable(true);
				CoraContext.domainsButton.setDisable(true); 
				CoraContext.bannedButton.setDisable(true);
				CoraContext.searchButton.setDisable(true);
				CoraContext.modeSelect.setDisable(true);  
				CoraContext.countryChoiceBox.setDisable(true);
				CoraContext.languageChoiceBox.setDisable(true);
				CoraContext.searchInput.setDisable(true);
				CoraContext.profileChoiceBox.setDisable(true);
				CoraContext.helpButton.setDisable(true);

				CoraContext.nearTextField.setDisable(true);
				CoraContext.outputMode.setDisable(true);

				CoraContext.forceUrlTextField.setDisable(true);
				CoraContext.matchWordTextArea.setDisable(true);

				
				// The result table is disabled too, so rows cannot be acted on while a run is in
				// progress.
				CoraContext.searchResultTable.setDisable(true);

			}  
		});

	} 

}
