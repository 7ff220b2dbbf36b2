package elvabex.handlers;

import elvabex.util.EditorUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Reset Branding button.
 */
public class ResetBrandingHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        LogUtil.debug("Reset Branding Defaults");
        // This has no try/catch, unlike the other handlers, so a failure here is not routed to
        // handleExceptionState.
        EditorUtil.loadDefaults();
    }
};
