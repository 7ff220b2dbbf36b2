/*
 * Re-enables the factor selected in the disabled-factors list by saving its code as enabled and
 * removing its label from that list; a missing selection throws and is logged.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class EnableFactorHandler implements EventHandler<ActionEvent>
{
	/**
	 * handles factor enabling. remove factor from disabled factors list.
	 */
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			String selected = CoraContext.factorsDisabled.getSelectionModel().getSelectedItem().toString();
			String[] parts = selected.split(":\\s+");
			if (parts != null && parts.length > 1)
			{
				String code = parts[0];
				LogUtil.warn("Enabled Factor: " + selected);
				PrefsUtil.setEnableFactor(code, true);
				// removeAll drops every copy of the label, so one click clears an entry that was
				// added several times.
				CoraContext.factorsDisabled.getItems().removeAll(selected);
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("Enable Factor Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
