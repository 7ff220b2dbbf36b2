/*
 * Resets the shared state through CoraContext.reset and then the buttons through
 * ButtonUtil.setReset. An exception from the first call skips the second, and it is logged and
 * passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.ButtonUtil;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Reset button.
 */
public class ResetButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            CoraContext.reset();
            ButtonUtil.setReset();
        } catch (Exception ex)
        {
            LogUtil.error("ResetButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
