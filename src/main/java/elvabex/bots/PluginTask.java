package elvabex.bots;

import elvabex.CoraContext;
import elvabex.CoraPlugin;

import javafx.concurrent.Task;

public class PluginTask extends Task<CoraPlugin> {

   private final CoraPlugin plugin;

   public PluginTask(CoraPlugin plugin) {
      this.plugin = plugin;
      // Counted as running from the moment it is queued, so CompletionTask's batch wait
      // cannot end before the plugin's own thread has started.
      plugin.setStatus("RUNNING");
   }

   public CoraPlugin getCoraPlugin() {
      return plugin;
   }

   /**
    * The plugin runs on its own thread, so this task finishes at once; on abort the status goes
    * back to IDLE so nothing waits on a plugin that never started.
    */
   @Override
   public CoraPlugin call() throws Exception {

      if (CoraContext.aborted) {
         plugin.setStatus("IDLE");
         return null;
      }

      new Thread(plugin).start();

      return this.plugin;
   }
}
