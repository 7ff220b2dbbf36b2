/*
 * Stores the question-words text area's content unchanged as a preference through PrefsUtil. The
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
 * Event Handler class handles clicking on the Save Question Words button.
 */
public class SaveQuestionWordsHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            PrefsUtil.setQuestionWords(CoraContext.questionWordsTextArea.getText());
            LogUtil.debug("save question words");
        } catch (Exception ex)
        {
            LogUtil.error("SaveQuestionWordsHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
