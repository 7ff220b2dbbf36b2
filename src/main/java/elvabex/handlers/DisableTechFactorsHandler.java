/*
 * Disables each loaded plugin whose display name starts with "Wappalyzer", saving each code as
 * disabled and listing its "code: name" label; the flag is saved before the label is added, so a
 * failure while listing still leaves preferences updated.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableTechFactorsHandler implements EventHandler<ActionEvent>
{
	/**
	 * handler for disabling tech factors.
	 */
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			for (CoraPlugin plugin : CoraContext.plugins)
			{
				if (plugin.getDisplayName().startsWith("Wappalyzer"))
				{
					String label = plugin.getCode() + ": " + plugin.getDisplayName();
					PrefsUtil.setEnableFactor(plugin.getCode(), false);
					CoraContext.factorsDisabled.getItems().add(label);
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("DisableTechFactorsHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
