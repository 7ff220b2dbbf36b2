/*
 * Disables each factor whose code is typed, one per line, in the factor IDs text area. Each code
 * is matched against the loaded plugins, saved as disabled and listed with its "code: name" label.
 * Codes that match no plugin are silently ignored.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableFactorsHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			String text = CoraContext.factorsFactorIds.getText();
			if (text != null && !text.trim().isEmpty())
			{
				String[] lines = text.split("\\n+");
				if (lines != null)
				{
					for (String line : lines)
					{
						if (!line.trim().isEmpty())
						{
							// Input is trimmed and upper-cased, so " abc " matches a plugin code
							// "ABC"; plugin codes themselves are compared as they are.
							String code = line.trim().toUpperCase();
							for (CoraPlugin plugin : CoraContext.plugins)
							{
								if (code.equals(plugin.getCode()))
								{
									String	label = plugin.getCode() + ": " + plugin.getDisplayName();
									CoraContext.factorsDisabled.getItems().add(label);
									PrefsUtil.setEnableFactor(code, false);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("Disable Factors Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
