/*
 * Stores the commercial-intent text area's content unchanged as a preference through PrefsUtil.
 * The debug line is written only after the store succeeds, and an exception skips it and is logged
 * and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Save Commercial Intent Words button.
 */
public class SaveCommercialIntentWordsHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            PrefsUtil.setCommercialIntentWords(CoraContext.commercialIntentWordsTextArea.getText());
            LogUtil.debug("save commercial intent words");
        } catch (Exception ex)
        {
            LogUtil.error("SaveCommercialIntentWordsHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
