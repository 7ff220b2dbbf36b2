package elvabex.bots;

import elvabex.CoraContext;
import elvabex.CoraPlugin;

import javafx.concurrent.Task;

public class PluginTask extends Task<CoraPlugin> {

   private final CoraPlugin plugin;

   public PluginTask(CoraPlugin plugin) {
      this.plugin = plugin;
   }

   public CoraPlugin getCoraPlugin() {
      return plugin;
   }

   @Override
   public CoraPlugin call() throws Exception {

      if (CoraContext.aborted) {
         return null;
      }

      new Thread(plugin).start();

      return this.plugin;
   }
}
