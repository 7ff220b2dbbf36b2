package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class EnableAllFactorsHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			// Rebuilds each label in the "code: name" form so removeAll() matches the entry, every
			// occurrence of it, since the disable buttons may have listed it twice.
			for (CoraPlugin plugin : CoraContext.plugins)
			{
				String label = plugin.getCode() + ": " + plugin.getDisplayName();
				PrefsUtil.setEnableFactor(plugin.getCode(), true);
				CoraContext.factorsDisabled.getItems().removeAll(label);
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("EnableAllFactorsHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
