/*
 * Starts a factor-correlation run from the search tab once three checks pass: a result row is
 * marked for tracking, the check-in status is Active, and no run is in progress. It then locks
 * most of the interface, clears the tracked data and the log, and builds a Search from the typed
 * query and the current result list. A forced competitor page, if present, is appended after the
 * list is trimmed to 99 entries, and override results replace the list when there are more than
 * 80. The fetch task's worker runs on a new thread, and the progress bar and action label are
 * bound to it on the FX thread.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.model.content.ContentReport;
import elvabex.tasks.Fetching2Task;
import elvabex.util.ButtonUtil;
import elvabex.util.DebugUtil;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProfileUtil;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class CorrelateFactorsButtonEventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent e) {
        try {
            boolean trackedUrlSet = false;
            List<SerpCell> cells = CoraContext.searchResultTable.getItems();
            // Any row whose track box is checked sets the flag; the loop visits every row without
            // stopping early.
            for(SerpCell sc : cells) {
                if(sc.trackProperty().getValue() == Boolean.TRUE) {
                    String url = sc.urlProperty().getValue();
                    String host = null;
                    try {
                        URL u = new URL(url);
                        host = u.getHost();
                    }
                    catch(Exception e1){}
                    trackedUrlSet = true;
                }
            }
            
            // Checks run in this order, so the tracking and status messages appear even while a
            // run is already in progress.
            if(!trackedUrlSet) {
                LogUtil.highlight("<h2 style=\"color:red;\">Please check a search result to track." + 
                    " This is the URL you want tuning advice for.</h2>");
                return;
            }
            // The comparison ignores case; a null status throws into the outer catch.
            if(!CoraContext.checkinStatus.equalsIgnoreCase("Active")) {
                LogUtil.error("Serial is not active. Contact support for assistance. support@vendor.example");
                return;
            }
            // Returns without any message when a run is already flagged as running.
            if(CoraContext.running) {
                return;
            }
            
            // Switches to the search tab first, then disables the views and tabs that must not
            // change during the run.
            CoraContext.searchTab.getTabPane().getSelectionModel().select(CoraContext.searchTab);
            CoraContext.trackedData.clear();
            CoraContext.trackedGoal.clear();
            CoraContext.trackedDeficit.clear();
            LogUtil.reset();
            CoraContext.searchBrowserView.setDisable(true);
            CoraContext.searchResultTable.setDisable(true);
            CoraContext.forceButton.setDisable(true);
            CoraContext.forceUrlTextField.setDisable(true);
            CoraContext.supportButton.setDisable(true);
            CoraContext.centerWindows.setDisable(true);
            CoraContext.footerTab.setDisable(true);
            CoraContext.headTab.setDisable(true);
            CoraContext.headerTab.setDisable(true);
            CoraContext.brandingTab.setDisable(true);
            CoraContext.reportTab.setDisable(true);
            
            // A failure to log the settings is caught here so that it does not stop the run.
            try {
                ProfileUtil.logCurrentSettings();
            }
            catch(Exception ex) {
                LogUtil.error("log Settings Error", ex);
            }
            
            CoraContext.contentReport = new ContentReport();
            
            CoraContext.clearMem();
            LogUtil.rows = 0;
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle()");
            ButtonUtil.setRunning();
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle():getting results HTML");
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle():getting the user agent");
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle():getting results");
            Search search = new Search();
            search.setHtml("");
            // The query is trimmed, and the match words are taken from the current serp's search.
            search.setSearch(CoraContext.searchInput.getText().trim());
            search.setUrl("https://www.google.com/search");
            search.setMatchWords(CoraContext.serp.getSearch().getMatchWords());
            LogUtil.info(DebugUtil.getSearchDebugString(search));
            
            String engineSelection =
                CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString();
             
// load search results
            List<SearchResult> searchResults = new CopyOnWriteArrayList<SearchResult>();
            searchResults.addAll(CoraContext.serp.getSearchResults());
            LogUtil.debug("----------------------------> MatchWords: " + search.getMatchWords().size());
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle():checking ordinal count");
            // check for forced result
            LogUtil.debug("CorrelateFactorsButtonEventHandler.handle():checking for comp URL");
            LogUtil.debug("\n\n\nPage added to results: " + (CoraContext.comp == null ? "" : CoraContext.comp.getUrl()) + "\n\n\n");
            if(CoraContext.comp != null) {
                // Example: with 120 results the list is trimmed to 99, the forced page gets
                // ordinal 100, and the list ends with 100 entries.
                while(searchResults.size() > 99) {
                    searchResults.remove(searchResults.size() - 1);
                }
                CoraContext.comp.setOrdinal(searchResults.size()+1);
                searchResults.add(CoraContext.comp);
                LogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>> Added forced result.");
            }
            else {
                LogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>> No forced result to add.");
            }
            // start the fetch task on a background thread
            LogUtil.info("Starting Chrome Request Delay: " + PrefsUtil.getChromeSleepSeconds() + " ms");
            Fetching2Task ft = new Fetching2Task();
            search.setSearchResults(searchResults);
            // Override results replace the list only when there are more than 80. With 1 to 80 an
            // error is logged but the fetched list is kept, and an empty override list is ignored
            // without a message.
            if(CoraContext.overrideResults.size() > 80) {
                search.setSearchResults(CoraContext.overrideResults);
            }
            else if(CoraContext.overrideResults.size() > 0) {
                LogUtil.error("Too few search results.");
            }
            ft.setSearch(search);
            final Task t = ft.createWorker();
            // Binding runs on the FX thread and is skipped if the run was aborted. Earlier
            // bindings are removed before the bars are bound to this task.
            Platform.runLater(new Runnable() {
                @Override 
                public void run() { 
                    if(CoraContext.aborted) {
                        return;
                    }
                    CoraContext.progressBar.progressProperty().unbind();
                    CoraContext.progressBar.progressProperty().bind(t.progressProperty());
                    CoraContext.actionLabel.textProperty().unbind();
                    CoraContext.actionLabel.textProperty().bind(t.messageProperty());
                }
            });
            // The thread may start before the runLater block binds, and binding then picks up the
            // task's current progress and message.
            new Thread(t).start();
            
        }
        catch(Exception ex) {
            LogUtil.error("CorrelateFactorsButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
