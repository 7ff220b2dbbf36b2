/*
 * Wraps a JavaFX Task whose call returns true at once, making its protected message and progress
 * updaters public.
 */
package elvabex;

import javafx.concurrent.Task;

public class CoraTask extends Task {

    @Override
    protected Object call() throws Exception {
        return true;
    }

    public void updateMsg(String input) {
        updateMessage(input);
    }

    public void updateProg(Integer current, Integer total) {
        updateProgress(current, total);
    }
}
