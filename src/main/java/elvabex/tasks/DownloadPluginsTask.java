/*
 * Builds a JavaFX Task that sets a yellow indicator through CoraContext, then queues plugin
 * compilation on the FX application thread after resetting the task's message and progress, and
 * logs the elapsed seconds. Because Platform.runLater only queues the work, call returns without
 * waiting for compilation.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.util.InitUtil;
import elvabex.util.LogUtil;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * 
 * Creates a task to compile Plugins and setups the GUI Progress Bar.
 * 
 * @see    Platform
 * @see    Task
 * @see    InitUtil
 * @see    CoraContext
 * @see    LogUtil
 *  
 */
public class DownloadPluginsTask 
{
    public DownloadPluginsTask() 
    {
    }
    
    public Task createWorker() 
    {
         return new Task() { 
            @Override
            protected Object call() throws Exception 
            {          	
            	long bench1 = System.currentTimeMillis();
            	
            	CoraContext.setLEDYellow();

				try{
	                // Set up progress bar
					Platform.runLater(new Runnable() 
	                { 
	                    public void run() 
	                        { 
	                            updateMessage("");
	                            // Progress starts at 0 of a maximum of 10, and nothing here
	                            // advances it.
	                            updateProgress( 0, 10);
	                            InitUtil.compilePlugins();
	                            
	                        } 
	                }); 

				}catch(Exception e)
				{
					// Only exceptions thrown while queuing reach this catch; anything thrown
					// inside run happens later on the FX thread.
					LogUtil.error("DownloadPluginsTask Exception: ", e);
		        	CoraContext.handleExceptionState();
				}
				
            	long bench2 = System.currentTimeMillis();
            	// Logs seconds, e.g. 2500 ms becomes 2.5; this covers only the time to queue the
            	// work.
            	LogUtil.debug("BENCHMARK: Download Plugins Task: " + ((bench2 - bench1) / 1000.0));
            	
                return true; 
            } 

        };   
    }

}
