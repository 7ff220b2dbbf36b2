/*
 * Closes any open CoraContext.pageDialog, then builds and shows a new CompUrlDialog on each button
 * press; failures are logged and routed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.CompUrlDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class UrlButtonEventHandler implements EventHandler<ActionEvent> {
	@Override
	public void handle(ActionEvent e) {
		try {
			if (CoraContext.pageDialog != null) {
				CoraContext.pageDialog.close();
			}
			CompUrlDialog dialog = new CompUrlDialog();
			dialog.showCompUrlDialog();
		} catch (Exception ex) {
			LogUtil.error("UrlButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
