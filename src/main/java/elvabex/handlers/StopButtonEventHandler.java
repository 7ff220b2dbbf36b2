/*
 * Stops a run. It clears CoraContext.running, re-enables the controls and tabs listed here, resets
 * CoraContext and sets CoraContext.aborted, while the button and progress reset is queued on the
 * JavaFX thread. Errors are logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.ButtonUtil;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Stop button.
 */
public class StopButtonEventHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            // Event handlers run on the JavaFX thread, so this block runs only after handle
            // returns. The buttons, label and progress bar are therefore reset after
            // CoraContext.reset and after the aborted flag below is set.
            Platform.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    ButtonUtil.setReset();
                    CoraContext.actionLabel.setText("");
                    CoraContext.progressBar.setProgress(0.0);

                }
            });
            CoraContext.running=false;
            LogUtil.highlight("Stopping...");
            LogUtil.highlight("Stopping...");
            LogUtil.highlight("Stopping...");
            LogUtil.highlight("Stopping...");
            LogUtil.highlight("Stopping...");
            
            CoraContext.searchBrowserView.setDisable(false);
            CoraContext.searchResultTable.setDisable(false);
            CoraContext.forceButton.setDisable(false);
            
            CoraContext.forceUrlTextField.setDisable(false);

            CoraContext.supportButton.setDisable(false);
            CoraContext.centerWindows.setDisable(false);
            CoraContext.footerTab.setDisable(false);
            CoraContext.headTab.setDisable(false);
            CoraContext.headerTab.setDisable(false);
            CoraContext.brandingTab.setDisable(false);
            CoraContext.reportTab.setDisable(false);
            CoraContext.reset();

            // Set after CoraContext.reset, so the flag ends up TRUE whatever reset does to it.
            CoraContext.aborted = Boolean.TRUE;
        } catch (Exception ex)
        {
            LogUtil.error("ResetButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
