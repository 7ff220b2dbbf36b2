/*
 * Builds a JavaFX Task that sets a yellow indicator, then queues a Runnable on the FX application
 * thread that resets the message, sets progress to 0 of 10 and calls InitUtil.downloadPlugins.
 * call returns true right after queuing, so the logged time covers setup and scheduling, not the
 * download.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.util.InitUtil;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * 
 * Creates a task to download Plugins and setups the GUI Progress Bar.
 * 
 * @see    Platform
 * @see    Task
 * @see    InitUtil
 * @see    CoraContext
 * @see    LogUtil
 *  
 */
public class DownloadResourcesTask
{
    public DownloadResourcesTask() 
    {
    }
    
    public Task createWorker() 
    {
         return new Task() { 
            @Override
            protected Object call() throws Exception 
            {          	
            	Long bench1 = System.currentTimeMillis();
            	try
            	{
            		// Kept in its own try so a failure here is only logged and the download is
            		// still queued.
            		CoraContext.setLEDYellow();
            	}catch(Exception e)
            	{
            		LogUtil.error("DownloadResourcesTask", e);
            	}

            	
            	try{
            		Platform.runLater(new Runnable() 
                    { 
                        public void run() 
                            { 
    	                        updateMessage("");
    	                        updateProgress( 0, 10);

                                // Runs on the FX application thread, so other UI events wait until
                                // it returns.
                                InitUtil.downloadPlugins();
                                
                            } 
                    }); 
            	}catch(Exception e)
            	{
            		LogUtil.error("DownloadResourcesTask Exception", e);
                    CoraContext.handleExceptionState();
            	}
				
				
            	long bench2 = System.currentTimeMillis();
            	// bench1 is a boxed Long, unboxed for the subtraction; dividing by 1000.0 gives
            	// seconds.
            	LogUtil.debug("BENCHMARK: Download Resources Task: " + ((bench2 - bench1) / 1000.0));
            	
                return true; 
            } 
        };   

    }
}
