/*
 * Ends the report steps. The worker logs its start and completion, then, from the JavaFX thread,
 * passes search and cwb to a new SaveTask and starts that worker on its own thread. The save and
 * cleanup therefore begin only after this worker has returned true.
 */
package elvabex.tasks;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ReportTask6 {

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
				LogUtil.debug(">>> REPORT TASK 6 STARTED <<<");

			
				LogUtil.debug(">>> REPORT TASK 6 COMPLETE <<<");


				// start the save task from the FX application thread
				Platform.runLater(new Runnable() {
					public void run() {

						LogUtil.debug("SPAWNING Save Task");
						SaveTask ft = new SaveTask();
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
