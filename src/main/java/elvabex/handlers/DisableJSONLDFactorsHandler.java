/*
 * Disables each loaded plugin whose display name starts with "Has JSON-LD", saving it as disabled
 * in preferences and adding its "code: name" label to the disabled list; a failure partway leaves
 * the earlier plugins already disabled.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableJSONLDFactorsHandler implements EventHandler<ActionEvent>
{
	/**
	 * handler for disabling json ld factors.
	 */
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			for (CoraPlugin plugin : CoraContext.plugins)
			{
				if (plugin.getDisplayName().startsWith("Has JSON-LD"))
				{
					String label = plugin.getCode() + ": " + plugin.getDisplayName();
					PrefsUtil.setEnableFactor(plugin.getCode(), false);
					CoraContext.factorsDisabled.getItems().add(label);
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("DisableJSONLDFactorsHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
