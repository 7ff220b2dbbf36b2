/*
 * Disables each loaded plugin whose display name begins with "Has MicroData" or "Has MicroFormat",
 * writing the disabled flag for its code and appending its "code: name" label to the disabled
 * list, so running it again adds the labels again.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableSchemaFactorsHandler implements EventHandler<ActionEvent>
{
	/**
	 * handler for disabling schema factors.
	 */
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			for (CoraPlugin plugin : CoraContext.plugins)
			{
				if (plugin.getDisplayName().startsWith("Has MicroData") ||
					plugin.getDisplayName().startsWith("Has MicroFormat"))
				{
					String label = plugin.getCode() + ": " + plugin.getDisplayName();
					PrefsUtil.setEnableFactor(plugin.getCode(), false);
					CoraContext.factorsDisabled.getItems().add(label);
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("DisableSchemaFactorsHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
