/*
 * Runs the output stage after a search as a JavaFX Task. Unless aborted, it renders a report for
 * the selected output mode, steps progress through fixed stages and then one step per plugin, and
 * finally schedules a SaveTask from the FX thread. In Tracked Domain mode the HTML is also saved
 * under a new file name and shown in the report tab's embedded browser, where a navigation
 * listener sends clicked web links to the system browser. Call setSearch before starting the
 * worker.
 */
package elvabex.tasks;

import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.model.Search;
import elvabex.reports.ElvaBexReports;
import elvabex.util.ButtonUtil;
import elvabex.util.DisabledFactorUtil;
import elvabex.util.FileUtil;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class OutputTask {

	/**
	 * Read when call() runs, not when createWorker() is called, so setSearch still affects a
	 * worker that has not started yet.
	 */
	private Search	search	= null;

	/**
	 * Static, so every instance shares the one listener on the shared report browser; it is
	 * unsubscribed before each replacement so listeners do not pile up across runs.
	 */
	private static Subscription	navigationSubscription	= null;

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search input) {
		search = input;
	}

	public Task createWorker() {

		return new Task() {
			@Override
			protected Object call() throws Exception {

				LogUtil.debug(">>> OUTPUT TASK STARTED <<<");
				long bench1 = System.currentTimeMillis();

				Integer numberOfPlugins = CoraContext.plugins.size();

				// Read outside the try below, so an exception here ends the Task instead of
				// reaching handleExceptionState.
				List<String> disabledFactorIds = DisabledFactorUtil.getDisabledFactorIds();

				try {

					// An abort before any work resets the buttons and returns null; the later
					// abort checks return true and leave the buttons alone.
					if (CoraContext.aborted) {
						this.updateMessage("");
						this.updateProgress(0, 10);
						ButtonUtil.setReset();
						LogUtil.highlight("Stopped.");
						return null;
					}

					if (CoraContext.outputMode.getSelectionModel().getSelectedItem().toString()
							.equalsIgnoreCase("Tracked Domain")) {

						String html = ElvaBexReports.trackedDomainReport(search);

						// find a file name that does not exist yet in the output directory
						String filename = null;
						// x starts null, so the names tried are buildHTMLFileName(null), then 2, 3
						// and so on, because the first pass sets 1 and increments at once. The
						// loop ends with file pointing at the first name not on disk.
						Integer x = null;
						File file = null;
						while (filename == null) {
							filename = ElvaBexReports.buildHTMLFileName(x);
							file = new File(PrefsUtil.getOutputDirectory(), filename);
							if (file.exists()) {
								filename = null;
								file = null;
							}
							if (x == null) {
								x = 1;
							}

							x++;
						}

						// While the report loads, only a do-nothing listener is attached; the link
						// handler is added after loadHtml has been called.
						if (navigationSubscription != null) {
							navigationSubscription.unsubscribe();
						}
						navigationSubscription = CoraContext.reportBrowser.navigation().on(NavigationStarted.class, event -> {
						});

						FileUtil.saveTextFile(file, html);

						Platform.runLater(() -> CoraContext.reportTab.getTabPane().getSelectionModel().select(CoraContext.reportTab));

						CoraContext.reportBrowser.mainFrame().get().loadHtml(html);

						// open links clicked in the report in the system browser instead
						navigationSubscription.unsubscribe();
						// Only main-frame http or https URLs are diverted; other schemes and
						// unparsable URLs, whose exception is swallowed, load in the embedded
						// browser. When build equals PC ignoring case, the URL goes to rundll32,
						// otherwise to Desktop.browse when supported; if that call throws, stop()
						// is skipped and the page loads inside.
						navigationSubscription = CoraContext.reportBrowser.navigation().on(NavigationStarted.class, event -> {
							if (event.isInMainFrame()) {
								String url = event.url();
								try {
									URI uri = new URI(url);
									String scheme = uri.getScheme();
									if (scheme == null || !(scheme.equalsIgnoreCase("http")
											|| scheme.equalsIgnoreCase("https"))) {
										return;
									}
									if ("PC".equalsIgnoreCase(CoraContext.build)) {
										Runtime.getRuntime().exec(new String[] { "rundll32",
												"url.dll,FileProtocolHandler", uri.toString() });
										CoraContext.reportBrowser.navigation().stop();
									} else {

										if (Desktop.isDesktopSupported()) {
											Desktop.getDesktop().browse(uri);
											CoraContext.reportBrowser.navigation().stop();
										}
									}
								} catch (Exception e) {
									// noop
								}
							}
						});

					} else {
						ElvaBexReports.allResults(search);
						Platform.runLater(() -> CoraContext.reportTab.getTabPane().getSelectionModel().select(CoraContext.reportTab));
					}

					this.updateMessage("Compiling Summary Data...");
					LogUtil.debug("OutputTask 1");
					this.updateProgress(0, 4 + numberOfPlugins);

					LogUtil.debug("OutputTask 2");

					try {

						if (search == null) {
							LogUtil.error("Null Search Object");
						}

						if (search != null && search.getSearch() == null) {
							LogUtil.error("search.getSearch() is null.");
						}

						if (search != null) {

						}

						LogUtil.debug("Created New Cora Workbook (1)");

						if (PrefsUtil.getEnableLSI()) {
							LogUtil.debug("Populating LSI Keywords (0)");

							this.updateMessage("Getting LSI Keywords...");

							this.updateMessage("Compiling Summary Data...");

							LogUtil.debug("Populating LSI Keywords (1)");
						}

					} catch (Exception e) {
						LogUtil.error("Error creating workbook:", e);
					}

					LogUtil.debug("OutputTask 3");

					try {

						LogUtil.debug("populating debug sheet");

						LogUtil.debug("populating overview sheet");
						this.updateProgress(1, 4 + numberOfPlugins);

						LogUtil.debug("populating serps sheet");
						this.updateProgress(2, 4 + numberOfPlugins);

						LogUtil.debug("populating results sheet");
						this.updateProgress(3, 4 + numberOfPlugins);

						this.updateProgress(4, 4 + numberOfPlugins);

						// With n plugins the loop reports 5 through 4 + n over a total of 5 + n,
						// for example 5/15 to 14/15 for 10 plugins, and the update after the loop
						// repeats 14/15.
						int i = 1;

						LogUtil.debug("processing output for plugins");

						int num = 0;
						for (CoraPlugin plugin : CoraContext.plugins) {

							num++;

							if (num % 100 == 0) {
								LogUtil.info(num + " plugins processed.");
							}

							if (CoraContext.aborted) {
								this.updateMessage("");
								this.updateProgress(0, 10);
								return true;
							}

							boolean enabled = !disabledFactorIds.contains(plugin.getCode());

							this.updateProgress(4 + i, 5 + numberOfPlugins);
							i++;
						}
						this.updateProgress(4 + numberOfPlugins, 5 + numberOfPlugins);

					} catch (Exception e) {
						// A failure here is only logged; the abort check and the SaveTask
						// scheduling still follow.
						LogUtil.error("Fetching Task Compiling Summary Data Error: ", e);
					}

					LogUtil.debug("OutputTask 4");

					if (CoraContext.aborted) {
						this.updateMessage("");
						this.updateProgress(0, 10);
						return true;
					}

					this.updateMessage("Recommending...");

					LogUtil.debug("OutputTask 5");

					if (!CoraContext.aborted) {
					}

					if (CoraContext.aborted) {
						this.updateMessage("");
						this.updateProgress(0, 10);
						return true;
					}

					this.updateMessage("");
					this.updateProgress(0, 10);
					LogUtil.debug(">>> OUTPUT TASK COMPLETED <<<");

					// Reached only without an abort or earlier exception; the SaveTask is built on
					// the FX thread and runs on its own thread, so this Task returns without
					// waiting for it.
					Platform.runLater(new Runnable() {
						public void run() {

							LogUtil.debug("SPAWNING Save Task ");

							SaveTask ft = new SaveTask();
							ft.setSearch(search);
							Task t = ft.createWorker();
							new Thread(t).start();

						}
					});

				} catch (Exception e) {
					// On failure the SaveTask is not started, but the timing is still logged and
					// call() returns true.
					LogUtil.error("OutputTask Exception: ", e);
					CoraContext.handleExceptionState();
				}

				long bench2 = System.currentTimeMillis();

				LogUtil.debug("BENCHMARK: Output Task: " + ((bench2 - bench1) / 1000.0));
				LogUtil.highlight(">>> OUTPUT TASK ENDED <<<");

				return true;

			}

		};
	}
}
