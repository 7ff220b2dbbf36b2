/*
 * Searches the page in the shared search browser for the find field's text, matching case, and
 * shows the match position in the find label.
 */
package elvabex.handlers;

import com.teamdev.jxbrowser.search.FindOptions;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class FindButtonEventHandler implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
            // Label updates are posted through Platform.runLater so they run on the JavaFX
            // application thread; in-progress and final results write the same text.
            CoraContext.searchBrowser.textFinder().find(CoraContext.findTextField.getText(), FindOptions.newBuilder().matchCase(true).build(), findResult -> {
                if (findResult.isSearching())
                {
					// A selectedMatch() of 2 and a numberOfMatches() of 5 show as "2/5".
					int total = findResult.numberOfMatches();
					int current = findResult.selectedMatch();
					Platform.runLater(new Runnable()
					{
						@Override public void run()
						{
							CoraContext.findLabel.setText(current + "/" + total);
						}
					});
				}
				else
				{
					int total = findResult.numberOfMatches();
					int current = findResult.selectedMatch();
					Platform.runLater(new Runnable()
					{
						@Override public void run()
						{
							CoraContext.findLabel.setText(current + "/" + total);
						}
					});
				}
			});
		}
		catch (Exception ex)
		{
			LogUtil.error("FindButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
