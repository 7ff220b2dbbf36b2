package elvabex;

import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Stage;

import serpservice.SerpService;

/**
 * Starts the program once per test JVM, the way Main does, and runs code on the FX thread for
 * the job tests.
 */
public class TestProgram {

    /**
     * Read and written only inside the synchronized start, so concurrent callers start the program
     * once.
     */
    private static boolean started = false;

    /** The log view's text when start-up had finished; later jobs (Reset, Get Data) empty the view. */
    public static String startLog;

    /** The search browser's page when start-up had finished. */
    public static String startUrl;

    /**
     * Starts the search-service stand-in, whose hosts the program reaches from its start on, the FX
     * toolkit and the program, then waits until the settings preload and the other
     * start-up runnables have run and the start-up chain has done its check-in and page loads.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        SerpService.start();
        toolkit();
        // Keeps the FX runtime alive when a test closes the last window; without it, later
        // runLater calls would never run.
        Platform.setImplicitExit(false);
        onFx(() -> {
            // A Stage may only be created on the FX thread.
            new CoraApp().start(new Stage());
            return null;
        });
        // One 120-second deadline covers both waits below, polled every 100 ms.
        long end = System.currentTimeMillis() + 120_000;
        while (CoraContext.newSettingsDialog == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("The settings window was never preloaded: initialize() did not run to its end");
            }
            Thread.sleep(100);
        }
        // Runnables run in order, so this one runs after the preload and the key-filter runnable.
        onFx(() -> null);
        // The chain ends with the check-in and a page load that waits in a nested event loop;
        // it is over once the check-in was logged and no nested loop is left.
        while (!onFx(() -> LogUtil.log.indexOf("Checkin status: ") >= 0 && !Platform.isNestedLoopRunning())) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("The start-up chain did not finish");
            }
            Thread.sleep(100);
        }
        startLog = onFx(() -> LogUtil.log.toString());
        startUrl = CoraContext.searchBrowser.url();
        started = true;
    }

    /**
     * Starts the FX toolkit once per JVM: CoraContext's static block needs it.
     */
    public static void toolkit() throws InterruptedException {
        // Released by the start-up runnable, or at once if the toolkit was already running.
        CountDownLatch up = new CountDownLatch(1);
        try {
            Platform.startup(up::countDown);
        } catch (IllegalStateException alreadyRunning) {
            up.countDown();
        }
        // Waits without a timeout.
        up.await();
    }

    /**
     * Every preference as it is now, for restorePrefs.
     */
    public static Map<String, String> savePrefs() throws Exception {
        Map<String, String> saved = new HashMap<>();
        // Only this node's own keys are saved, not those of child nodes.
        for (String key : PrefsUtil.prefs.keys()) {
            saved.put(key, PrefsUtil.prefs.get(key, null));
        }
        return saved;
    }

    /**
     * Puts the preferences back as savePrefs found them, for the next test.
     */
    public static void restorePrefs(Map<String, String> saved) {
        try {
            // The checked store exception is rethrown unchecked, so callers need no throws clause.
            PrefsUtil.prefs.clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        saved.forEach(PrefsUtil.prefs::put);
    }

    /**
     * Runs the callable on the FX thread and returns its result; its exception is rethrown here.
     */
    public static <T> T onFx(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        try {
            // After 120 seconds a TimeoutException is thrown; the task stays queued or keeps
            // running.
            return task.get(120, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Errors, assertion failures among them, are not unwrapped and come out inside the
            // ExecutionException.
            throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
        }
    }
}
