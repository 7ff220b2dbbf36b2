/*
 * Base class for pooled work. call() delegates to run(), and a running flag that starts true lets
 * pollers such as EconoBot see when the task has completed.
 */
package elvabex.econobot;

import elvabex.util.LogUtil;

import javafx.concurrent.Task;

public class EconoTask extends Task<Void> {

	@Override public Void call() throws Exception { run(); return null; }

    /**
     * Set at construction, so time spent queued counts toward checkTimeOut's 8000 ms.
     */
    private Long start = System.currentTimeMillis();

    public void checkTimeOut() {

        if(System.currentTimeMillis() - start > 8000) {
            LogUtil.discreetError("EconoTask Timed Out");
            setRunning(false);
            failed();
        }
    }

    public void killTask() {
        setRunning(false);
        failed();
    }
    
    private boolean running = true;

    public 	boolean	getRunning	  			() 			{ return running; }
    public 	void	setRunning	  			(boolean input) 	{ this.running = input; }
}
