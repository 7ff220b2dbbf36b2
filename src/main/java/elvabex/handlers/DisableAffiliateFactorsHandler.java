/*
 * Disables every loaded plugin whose display name contains "Affiliate" anywhere, matched
 * case-sensitively. Each match has its factor preference set to false and a "code: display name"
 * label added to the disabled-factors list. Labels are appended without checking for existing
 * ones, so repeated clicks add duplicates. Errors go to the shared exception handler.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class DisableAffiliateFactorsHandler implements EventHandler<ActionEvent> {
    
    @Override
    public void handle(ActionEvent e) {
        try {
            for(CoraPlugin plugin : CoraContext.plugins) {
                if(plugin.getDisplayName().contains("Affiliate")) {
                    String label = plugin.getCode() + ": " + plugin.getDisplayName();
                    PrefsUtil.setEnableFactor(plugin.getCode(), false);
                    CoraContext.factorsDisabled.getItems().add(label);
                }
            }
        }
        catch(Exception ex) {
            LogUtil.error("DisableAffiliateFactorsHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
}
