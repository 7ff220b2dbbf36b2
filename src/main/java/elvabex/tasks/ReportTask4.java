/*
 * Runs one link of a task chain. The worker from createWorker logs its start and its completion.
 * It then posts a Runnable to the JavaFX thread that creates a ReportTask5, gives it the same
 * search and cwb references, and starts its worker on a new thread. call returns true right after
 * posting, before the next task runs.
 */
package elvabex.tasks;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ReportTask4 {

	private Search search = null;
	private CoraWorkBook cwb = null;

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search input) {
		search = input;
	}

	public CoraWorkBook getCwb() {
		return cwb;
	}

	public void setCwb(CoraWorkBook cwb) {
		this.cwb = cwb;
	}

	public Task createWorker() {
		return new Task() {
			@SuppressWarnings("unchecked")
			protected Object call() throws Exception {
				LogUtil.debug(">>> REPORT TASK 4 STARTED <<<");

				LogUtil.debug(">>> REPORT TASK 4 COMPLETE <<<");

				// start the next task from the FX application thread
				Platform.runLater(new Runnable() {
					public void run() {

						LogUtil.debug("SPAWNING Report Task 5");
						ReportTask5 ft = new ReportTask5();
						ft.setSearch(search);
						ft.setCwb(cwb);
						Task t = ft.createWorker();
						new Thread(t).start();

					}
				});

				return true;
			}
		};
	}
}
