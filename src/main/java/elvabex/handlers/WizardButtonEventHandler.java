/*
 * Closes any wizard dialog recorded in CoraContext, then creates and shows a fresh WizardDialog on
 * each button press; any exception is logged and handed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.WizardDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class WizardButtonEventHandler implements EventHandler<ActionEvent> {
	@Override
	public void handle(ActionEvent e) {
		try {
			if (CoraContext.wizardDialog != null) {
				CoraContext.wizardDialog.close();
			}
			WizardDialog dialog = new WizardDialog();
			dialog.showWizardDialog();
		} catch (Exception ex) {
			LogUtil.error("PlatformButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
