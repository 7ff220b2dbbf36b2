/*
 * Normalises a search's match words and hands the search on to the completion stage from a
 * background task. The words are lower-cased into a sorted set and fetchingComplete is set. A
 * CompletionTask worker then starts on a new thread while the FX thread rebinds the progress bar
 * and action label to it. Nothing here waits on the crawl itself.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import java.util.TreeSet;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * Lower-cases the match words once fetching is done
 * and spawns the completion task.
 */
public class CrawlMonitorTask {

    private Search search = null;

    public Search getSearch() { return search; }
    public void setSearch(Search input) { search = input; }

    public Task createWorker() {

        return new Task() {
            @Override protected Object call() throws Exception {
                long bench1 = System.currentTimeMillis();
                LogUtil.info("WAITING FOR CRAWL COMPLETION");

                // TreeSet drops words that differ only by case and sorts the rest, so Shoe and
                // shoe become one entry, shoe.
                TreeSet<String> set = new TreeSet<String>();
                for(String word : search.getMatchWords()) {
                    // An abort stops early, but the partial set still replaces the match words and
                    // the completion worker is still started.
                    if(CoraContext.aborted) break;
                    set.add(word.toLowerCase());
                }

                search.setMatchWords(set);

                CoraContext.fetchingComplete = true;
                if(CoraContext.aborted) { };

                LogUtil.error("# of search results: " + search.getSearchResults().size() );
                updateMessage("");
                updateProgress(0, 10);

                LogUtil.info("SPAWNING COMPLETION TASK");
                final CompletionTask completionTask = new CompletionTask();
                completionTask.setSearch(search);
                Task worker = completionTask.createWorker();

                Platform.runLater(new Runnable() {
                    @Override public void run() {
                        // On abort the rebinding is skipped, leaving the bar and label on their
                        // old sources.
                        if(CoraContext.aborted) return;
                        CoraContext.progressBar.progressProperty().unbind();
                        CoraContext.progressBar.progressProperty().bind(worker.progressProperty());
                        CoraContext.actionLabel.textProperty().unbind();
                        CoraContext.actionLabel.textProperty().bind(worker.messageProperty());
                    }
                });

                new Thread(worker).start();
                long bench2 = System.currentTimeMillis();
                LogUtil.debug("BENCHMARK: Crawl Monitor: " + ( bench2 - bench1 ) / 1000.0);
                return true;
            }
        };
    }

}
