/*
 * Disables every loaded plugin by setting its factor preference to false and appending a "code:
 * display name" label to the disabled-factors list. Existing entries are not checked, so clicking
 * again lists each plugin twice. An exception stops the loop partway and goes to the shared
 * exception handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableAllFactorsHandler implements EventHandler<ActionEvent> {
    
    @Override
    public void handle(ActionEvent e) {
        try {
            for(CoraPlugin plugin : CoraContext.plugins) {
                String label = plugin.getCode() + ": " + plugin.getDisplayName();
                PrefsUtil.setEnableFactor(plugin.getCode(), false);
                CoraContext.factorsDisabled.getItems().add(label);
            }
        }
        catch(Exception ex) {
            LogUtil.error("DisableAllFactorsHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
}
