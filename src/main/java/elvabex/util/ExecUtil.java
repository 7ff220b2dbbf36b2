package elvabex.util;

import elvabex.CoraContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor that queues the factor plugin tasks, sized by CoraContext.numberOfFactorThreads.
 */
public class ExecUtil {

	public static ExecutorService exec = newExecutor();

	/**
	 * Replaces the executor with one sized by the current numberOfFactorThreads. The old one is
	 * shut down, which lets tasks it already holds finish.
	 */
	public static void update() {
		ExecutorService old = exec;
		// The new executor is assigned before the old one is shut down, so this method never
		// leaves exec pointing at a shut-down executor.
		exec = newExecutor();
		old.shutdown();
	}

	private static ExecutorService newExecutor() {
		Integer n = CoraContext.numberOfFactorThreads;
		// Daemon threads, so a pending plugin task never keeps the program from exiting.
		return Executors.newFixedThreadPool((n == null || n < 1) ? 1 : n, runnable -> {
			Thread t = new Thread(runnable);
			t.setDaemon(true);
			return t;
		});
	}
}
