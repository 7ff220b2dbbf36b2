/*
 * Follows the same hand-off pattern, here leading to ReportTask6. call logs its start and
 * completion, then queues a Runnable on the JavaFX thread. That Runnable copies search and cwb
 * into a new ReportTask6 and runs its worker on a fresh thread. The fields are read when the
 * Runnable runs, not when createWorker is called.
 */
package elvabex.tasks;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ReportTask5 {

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
				LogUtil.debug(">>> REPORT TASK 5 STARTED <<<");

			
				LogUtil.debug(">>> REPORT TASK 5 COMPLETE <<<");

				// start the next task from the FX application thread
				Platform.runLater(new Runnable() {
					public void run() {

						LogUtil.debug("SPAWNING Report Task 6");
						ReportTask6 ft = new ReportTask6();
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
