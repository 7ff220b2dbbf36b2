/*
 * First link in a chain of report stages: the Task only logs start and completion, then posts to
 * the FX thread the creation of a ReportTask2 that carries the same search and workbook and runs
 * on a new thread.
 */
package elvabex.tasks;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ReportTask1 {

	private Search	search	= null;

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
			@Override
			protected Object call() throws Exception {

				LogUtil.debug(">>> REPORT TASK 1 STARTED <<<");

				LogUtil.debug(">>> REPORT TASK 1 COMPLETE <<<");
				// The next stage is only scheduled, so this Task returns true at once.
				Platform.runLater(new Runnable() {
					public void run() {
						LogUtil.debug("SPAWNING Report Task 2");
						ReportTask2 ft = new ReportTask2();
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
