/*
 * Fetches and checks the pages of one Search. Each search result is wrapped in a WEBSITE
 * QueueEntry, and the task each entry builds runs on a fixed thread pool sized from preferences.
 * The code then polls the tasks' running flags every 500 ms and shows the count on the JavaFX
 * action label. Next, results whose html or rendered html is missing or shorter than 2500
 * characters get a ChromeRetry on the same pool, which is waited on up to a timeout. Finally, null
 * html fields become empty strings. CoraContext.aborted is checked at each stage.
 */
package elvabex.econobot;

import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class EconoBot extends Task<Void> implements Runnable {
	
	@Override public Void call() throws Exception {

		run();

		return null;
	}
	
	/**
	 * Set true at the start of run() and false when run() ends or the Chrome retry wait gives up.
	 */
	public boolean isRunning = false;
	public boolean getIsRunning() { return isRunning; }
	
	private static final List<String> forceRenderDomains = new CopyOnWriteArrayList<String>();
	
	
	private int MAX_THREADS = PrefsUtil.getNumberOfFactorThreads();
    /**
     * Threads are non-daemon. ChromeRetries share this pool, so at most MAX_THREADS of them load
     * at once and the rest wait in the executor's queue.
     */
    public final Executor exec = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.setDaemon(false);
        return t;
    }});

	
	private Search search = null;
    public Search getSearch() { return search; }
    public void setSearch(Search input) { this.search = input; }
	
    private List<QueueEntry> queue = new CopyOnWriteArrayList<QueueEntry>();
	private List<EconoTask> tasks = new CopyOnWriteArrayList<EconoTask>();
	
	@Override
	public void run() {
	
		isRunning = true;
		
		
   		LogUtil.debug("econobot: begin fill queues");
    	
		// setSearch() must be called before run().
		for(SearchResult sr: search.getSearchResults()) {
			
			if(CoraContext.aborted) { break; }
			
			QueueEntry qe = new QueueEntry();
			qe.setSearchResult(sr);
			
			// The WEBSITE type selects which task getTask builds for this entry.
			qe.setType(QueueEntry.WEBSITE);
			queue.add(qe);
		}
		
	    LogUtil.debug("econobot: begin spawn threads");
	    	    
		for(QueueEntry qe: queue) {

			if(CoraContext.aborted) { break; }

			EconoTask r = qe.getTask();

			LogUtil.debug("spawn type: " + qe.getType() + "  url: " + qe.getSearchResult().getUrl());

			tasks.add(r);
			if(r != null) exec.execute(r);
			else LogUtil.error("EconoBot attempted to spawn a NULL QueueEntry!");
				
		}
		
		// WAIT for TASKS TO FINISH
		
 	    LogUtil.debug("econobot: begin wait for completion");
 	    
		boolean running = true;
		// Ends once no task reports running. On abort, each task is cancelled instead of being
		// counted.
		while(running && !CoraContext.aborted) {
    	  	
			running = false;
			
			int count = 0;
			for(EconoTask t: tasks) {
				if(CoraContext.aborted) { t.cancel(); continue; }
				// EconoTask's flag starts true, so a task still waiting in the pool counts as
				// running.
				if(t.getRunning()) { running = true; count++; }
				
			}
						
			// update the running thread count label
			// 
			final int finalCount = count;
			// The label must be changed on the JavaFX thread, so the update is posted there.
			Platform.runLater(new Runnable() {
				@Override public void run() {
			    	CoraContext.actionLabel.setText(finalCount + " threads running. " );
				}	
			});
			
			CoraContext.sleep(500);
		}

		

		
	  	// -----------------------------------------	
	  	// CHROME RETRIES IF NECESSARY
	  	// -----------------------------------------

		List<ChromeRetry> retries = new CopyOnWriteArrayList<ChromeRetry>();
		for(SearchResult sr: search.getSearchResults()) {
		
			if(CoraContext.aborted) { break; }

			// LETS ONLY USE CHROME WHERE NECESSARY
			// 
			if(sr.getWebPage() == null || sr.getWebPage().getHtml() == null || sr.getWebPage().getRenderedHtml() == null || sr.getWebPage().getRenderedHtml().length() < 2500 || sr.getWebPage().getHtml().length() < 2500) {
			
				ChromeRetry chromeRetry = new ChromeRetry();
				chromeRetry.setSearch(search);
				chromeRetry.setSearchResult(sr);

				retries.add(chromeRetry);
			}
		}

		// CALL THEM
		// 
		for(ChromeRetry cr: retries) {
			
			if(cr != null) exec.execute(cr); // EXEC
		}

		// WAIT FOR CHROME RETRIES

		// SLEEP TO MAKE SURE THEY ALL KICKED OFF
		CoraContext.sleep(10000);

 		// The 90 s limit starts only after the 10 s sleep, and each pass adds a 5 s sleep.
 		long start = System.currentTimeMillis();
		long timeout = 90000L; // 90 seconds
		int waitingOnOne = 0;
		if(retries.size() > 0) {
			while(retries.size() > 0) {

				if(System.currentTimeMillis() > start + timeout) {
					
					int num = retries.size();
					LogUtil.warn(num + " chrome retries timed out.");

					isRunning = false;
					retries.clear();
					break;
				}

				if(CoraContext.aborted) { break; }
				
				CoraContext.sleep(5000);

				LogUtil.highlight("--------------------> WAITING ON " + retries.size() + " CHROME RETRIES. ( this can take a minute )");

				// The size is counted before this pass removes anything. After four passes with
				// exactly one retry left, which is about 20 s, that last retry is abandoned.
				if(retries.size() == 1) { waitingOnOne++; }
				if(waitingOnOne > 3) { 
					LogUtil.warn("1 chrome retry timed out.");

					isRunning = false;
					retries.clear();
					break;
				}



				for(ChromeRetry cr: retries) {

					if(CoraContext.aborted) { break; }

					if(cr.getRunning() == false) {
						LogUtil.info("Disposing Chrome #" + cr.getSearchResult().getOrdinal());
						// Removing while iterating works because a CopyOnWriteArrayList iterator
						// walks a snapshot.
						retries.remove(cr);
						
					} else {
						LogUtil.debug("Still Waiting For #" + cr.getSearchResult().getOrdinal() + " " + cr.getSearchResult().getUrl());

					}
					
				}
			}
		}
		
		// Replaces null html fields with empty strings for every result that has a WebPage,
		// whether it was retried or not.
		for(SearchResult sr: search.getSearchResults()) {
			
			WebPage wp = sr.getWebPage();
			if(wp != null) {
				if(wp.getRenderedHtml() == null) {
					wp.setRenderedHtml("");
				}
				if(wp.getHtml() == null) {
					wp.setHtml("");
				}
			}
		}
		
		isRunning = false;
	}
	
	/**
	 * Relies on the list's iterator tolerating removal during the loop, as a CopyOnWriteArrayList
	 * does.
	 */
	public static void clearRetries(List<ChromeRetry> retries) {
		for(ChromeRetry cr: retries) {
			
			cr.cleanUp();
			retries.remove(cr);
		}
	}
	

    
}
