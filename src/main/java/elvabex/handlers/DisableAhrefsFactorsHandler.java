/*
 * Disables every loaded plugin whose display name starts with "Ahrefs", matched case-sensitively.
 * Each match has its factor preference set to false and a "code: display name" label appended to
 * the disabled-factors list. Existing labels are not checked, so repeated clicks add duplicates.
 * Errors are logged and passed to the shared exception handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableAhrefsFactorsHandler implements EventHandler<ActionEvent> {

    @Override
    public void handle(ActionEvent e) {
        try {
            for (CoraPlugin plugin : CoraContext.plugins) {
                if (plugin.getDisplayName().startsWith("Ahrefs")) {
                    String label = plugin.getCode() + ": " + plugin.getDisplayName();
                    PrefsUtil.setEnableFactor(plugin.getCode(), false);
                    CoraContext.factorsDisabled.getItems().add(label);
                }
            }
        }
        catch(Exception ex) {
            LogUtil.error("DisableAhrefsFactorsHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
}
