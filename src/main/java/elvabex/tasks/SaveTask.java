/*
 * Finishes a run on a background thread. It clears the abort flag, deletes incognito profile
 * folders under the Cora home, calls cleanUp on each registered ChromeRetry and then empties that
 * list. It resets the round-robin counter and frees memory. It then re-enables the UI on the
 * JavaFX thread, sets the LED green, optionally plays a sound, restores the buttons and queues a
 * search-button click. Last, it marks the app as not running and, in auto-report mode, exits the
 * JVM.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.econobot.ChromeRetry;
import elvabex.model.Search;
import elvabex.util.AudioUtil;
import elvabex.util.ButtonUtil;
import elvabex.util.ChromeUtil;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class SaveTask {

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

				LogUtil.debug(">>> SAVE TASK STARTED <<<");

				updateMessage("Saving...");

				if (cwb != null && !CoraContext.aborted) {
					
				}


				// The shared comp reference is dropped so the next run does not see this run's
				// value.
				CoraContext.comp = null;

				if (CoraContext.aborted) {
					LogUtil.log("Aborted by the stop button.");
					// The flag is reset here so the next run starts without the abort state from
					// this one.
					CoraContext.aborted = Boolean.FALSE;
				}



				// **************************************************
				// CLEAR PAST INCOGNITO CHROME CONTEXTS
				LogUtil.debug("Clearing Past Incognito Instances");
				String chome = PrefsUtil.getCoraHome();
				File coraHome = new File(chome);

				// Because find is used rather than matches, any name containing the pattern is
				// caught. For example, both "Incognito12" and "old-incognito3" match, with case
				// ignored.
				Pattern incog = Pattern.compile("incognito\\d+", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);

				for(File f : coraHome.listFiles()) {


					Matcher m = incog.matcher(f.getName());

					if(m.find()) {

						LogUtil.debug("Deleting past incognito context: " + f.getName());

						Path pathToBeDeleted = f.toPath();

						// Sorting the walked paths in reverse puts children before their parents.
						// For incognito1/a/b.txt, the file is deleted before incognito1/a, and
						// that folder before incognito1, so each directory is empty when it is
						// deleted.
						Files.walk(pathToBeDeleted)
						.sorted(Comparator.reverseOrder())
						.map(Path::toFile)
						.forEach(File::delete);

					}


				}

				// ****************************************************
				// CLOSE ALL LIVE BROWSERS SESSIONS PROPERLY
				for (ChromeRetry cr : CoraContext.disposables) {
					cr.cleanUp();

				}

				updateMessage("");
				updateProgress(0, 10);

				// The list is cleared only after every entry has had cleanUp called.
				CoraContext.disposables.clear();
				ChromeRetry.roundRobin = 0;

				CoraContext.clearMem();

				LogUtil.highlight("done.");

				// RE-ENABLE THE UI

				Platform.runLater(() -> {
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
				});

				CoraContext.setLEDGreen();

				// SOUND AUDIO IF REQUESTED
				if (CoraContext.alertOnComplete.isSelected()) {

					AudioUtil.sound();

				}

				// RESET BUTTONS
				ButtonUtil.setSerps();

				// TRIGGER A SEARCH (queued after setSerps' runnable, which enables the button first)
				Platform.runLater(CoraContext.searchButton::fire);

				ChromeUtil.cleanUpChromeArtifacts();

				// This is set after the UI work and the queued search click have been posted.
				CoraContext.running = false;

				if (CoraContext.autoReport!=null) {
					LogUtil.debug("AUTO REPORT EXIT");
					// Exits the process with status 0 whenever autoReport is non-null, so call
					// does not return in that mode.
					System.exit(0);

				}


				return true;
			}
		};
	}
}
