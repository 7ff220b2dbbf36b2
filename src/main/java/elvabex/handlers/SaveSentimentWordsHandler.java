/*
 * Stores the sentiment-words text area's content unchanged as a preference through PrefsUtil. The
 * debug line follows only a successful store, and an exception is logged and passed to
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Save Sentiment Words button.
 */
public class SaveSentimentWordsHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            PrefsUtil.setSentimentWords(CoraContext.sentimentWordsTextArea.getText());
            LogUtil.debug("save sentiment words");
        } catch (Exception ex)
        {
            LogUtil.error("SaveSentimentWordsHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
