/*
 * Opens the domains dialog: it closes any previously open one, runs the network check, builds and
 * shows a new dialog, then enforces the check-in response; an exception at any step skips the
 * remaining steps and triggers the shared exception state.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.dialog.DomainsDialog;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetworkUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DomainsButtonEventHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			if (CoraContext.domainsDialog != null)
			{
				CoraContext.domainsDialog.close();
			}
			NetworkUtil.doNetworkCheck();

			DomainsDialog					dialog	= new DomainsDialog();
			dialog.showDomainsDialog();
			CheckinUtil.enforceCheckinResponse();
		}
		catch (Exception ex)
		{
			LogUtil.error("DomainsButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
