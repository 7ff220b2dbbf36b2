/*
 * Fills the diagnostic fields from the current search: the search term, the first tracked domain
 * and the match words.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class PopulateHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            CoraContext.diagnosticSearchTerm.setText(CoraContext.searchInput.getText());
            CoraContext.diagnosticUrl.setText(CoraContext.firstTrackedDomain);

            // Trimming drops leading and trailing blank lines, then each run of newlines becomes
            // one comma, so "red\n\nblue\n" becomes "red,blue".
            String block = CoraContext.matchWordTextArea.getText().trim().replaceAll("\n+", ",");
            CoraContext.diagnosticVariants.setText(block);

        } catch (Exception ex) {
            LogUtil.error("PopulateHandler Error:", ex);
            CoraContext.handleExceptionState();
        }
    }
}
