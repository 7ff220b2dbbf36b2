/*
 * Disables the factor chosen in the factors choice box by saving its code as disabled and listing
 * its label; failures such as an empty selection are logged and sent to the shared exception
 * state.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableFactorHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			String selected = (CoraContext.factorsChoiceBox.getSelectionModel().getSelectedItem().toString());
			// "ABC: Name" yields code "ABC"; a label without a colon followed by whitespace gives
			// one part and is ignored.
			String[] parts = selected.split(":\\s+");
			if (parts != null && parts.length > 1)
			{
				String code = parts[0];
				LogUtil.warn("Disabled Factor: " + selected);
				PrefsUtil.setEnableFactor(code, false);
				CoraContext.factorsDisabled.getItems().add(selected);
			}
		}
		catch (Exception ex)
		{
			LogUtil.error("Disable Factor Error:", ex);
			CoraContext.handleExceptionState();
		}
	}
}
