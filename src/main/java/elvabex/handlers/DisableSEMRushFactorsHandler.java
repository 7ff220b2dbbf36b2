/*
 * Disables each loaded plugin whose display name begins with the case-sensitive prefix "SEMRush",
 * storing the disabled flag for its code and listing each "code: name" label; errors are logged
 * and routed to the shared exception state.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableSEMRushFactorsHandler implements EventHandler<ActionEvent>
{
	/**
	 * handler for disabling semrush factors.
	 */
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			for (CoraPlugin plugin : CoraContext.plugins)
			{
				if (plugin.getDisplayName().startsWith("SEMRush"))
				{
					String label = plugin.getCode() + ": " + plugin.getDisplayName();
					PrefsUtil.setEnableFactor(plugin.getCode(), false);
					CoraContext.factorsDisabled.getItems().add(label);
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("DisableSEMRushFactorsHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
