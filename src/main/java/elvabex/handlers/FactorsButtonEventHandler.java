/*
 * Reopens the factors dialog: any existing one is closed before a new one is created and shown,
 * and errors are logged and sent to the shared exception state.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.FactorsDialog;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class FactorsButtonEventHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			if (CoraContext.factorsDialog != null)
				CoraContext.factorsDialog.close();
			FactorsDialog					dialog	= new FactorsDialog();
			dialog.showFactorsDialog();
		}
		catch (Exception ex)
		{
			LogUtil.error("FactorsButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
