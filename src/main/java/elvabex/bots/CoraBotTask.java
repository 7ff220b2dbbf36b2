/*
 * Runs a CoraBot's fetch as a JavaFX Task: call runs start on the task's thread and returns the
 * bot, or null if CoraContext.aborted is already set.
 */
package elvabex.bots;

import elvabex.CoraContext;

import javafx.concurrent.Task;

public class CoraBotTask extends Task<CoraBot> {

   private final CoraBot coraBot;

   public CoraBotTask(CoraBot coraBot) {
      this.coraBot = coraBot;
   }

   public CoraBot getCoraBot() {
      return coraBot;
   }

   @Override
   public CoraBot call() throws Exception {
      if (CoraContext.aborted) {
         return null;
      }

      coraBot.start();

      return this.coraBot;
   }
}
