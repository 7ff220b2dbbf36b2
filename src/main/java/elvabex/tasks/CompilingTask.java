/*
 * Builds a background CoraTask that sets the status LED yellow, then queues the startup UI work on
 * the FX thread and blocks until it finishes. That work loads the default search page and wildcard
 * HTML into the two browsers, loads the editor tabs, then runs and enforces the check-in. Failures
 * go to the log and to CoraContext.handleExceptionState, and the worker returns true either way.
 */
package elvabex.tasks;


import elvabex.CoraContext;
import elvabex.CoraTask;
import elvabex.util.CheckinUtil;
import elvabex.util.DefaultsUtil;
import elvabex.util.EditorUtil;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class CompilingTask {

    public Task createWorker() {
        return new CoraTask() {
            @Override protected Object call() throws Exception {
                // The timing covers the UI work, since the task waits for the runnable to finish.
                long bench1 = System.currentTimeMillis();
                CoraContext.setLEDYellow();

                try {
                    // A FutureTask rather than a plain Runnable gives the worker a result to wait
                    // on; the null is the value get returns on success.
                    FutureTask<Object> uiWork = new FutureTask<Object>(new Runnable() {
                        @Override public void run() {
                            updateMessage("Please search from the Cora toolbar.");
                            updateProgress(0, 10);
                            CoraContext.searchBrowser.navigation().loadUrl(PrefsUtil.getDefaultGoogle());
                            CoraContext.brandingBrowser.mainFrame().get().loadHtml(DefaultsUtil.getWildcards());
                            EditorUtil.loadTabs();
                            CheckinUtil.doCheckin();
                            CheckinUtil.enforceCheckinResponse();

                        }
                    }, null);
                    Platform.runLater(uiWork);
                    // Blocks this worker thread; calling it from the FX thread itself would wait
                    // on queued work that can never start.
                    uiWork.get();
                } catch(Exception e) {
                    // Exceptions thrown inside the runnable are raised on the FX thread and reach
                    // this catch through the wait on its result.
                    LogUtil.error("CompilingTask Exception: ", e);
                    CoraContext.handleExceptionState();
                }

                long bench2 = System.currentTimeMillis();
                LogUtil.debug("BENCHMARK: Compiling Task: " + ( bench2 - bench1 ) / 1000.0);
                return true;
            }
        };
    }

}
