package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.ResourceFile;
import elvabex.tasks.CompilingTask;
import elvabex.tasks.DownloadPluginsTask;
import elvabex.tasks.DownloadResourcesTask;

import java.io.File;
import java.util.List;

import javafx.concurrent.Task;

public class InitUtil {

    // Create directories if required.
    public static void setupCoraHome(){
        // Parent directories are created as needed, so the home directory is made before its
        // subdirectories only for the log order; each call is a no-op when the directory already
        // exists.
        File coraHomeDirectory = new File(PrefsUtil.getCoraHome());
        makeDirs(coraHomeDirectory);
        File coraPluginsSourceDirectory = new File(PrefsUtil.getCoraPluginsSourceDirectory());
        makeDirs(coraPluginsSourceDirectory);
        File coraPluginsDirectory = new File(PrefsUtil.getCoraPluginsDirectory());
        makeDirs(coraPluginsDirectory);
        File coraPluginsResourcesDirectory = new File(PrefsUtil.getCoraPluginsResourcesDirectory());
        makeDirs(coraPluginsResourcesDirectory);
    }

    // Unpack the default plugins from the Jar into the plugins directory.
    public static void unpackDefaultPlugins(){
        // Get the list of files in the Jar.
        List<ResourceFile> files = JarUtil.getJarPlugins();

        // Get the Plugins Directory
        String pluginDirPath = PrefsUtil.getCoraPluginsDirectory();
        // pluginDir is never used below; files are built from the path string plus the separator
        // instead.
        File pluginDir = new File(pluginDirPath);

        // Loop through the plugins and write them to disk.
        for(ResourceFile file : files){
            String fileName = file.getFileName();
            // Files are written flat into the plugins directory under their own file name,
            // overwriting any existing file of that name.
            File newPluginFile = new File(pluginDirPath + CoraContext.fileSystemPathSeparator + fileName);
            LogUtil.info("Unpacking " + fileName);
            // The bytes are decoded with the platform default charset before saving, so the
            // written text depends on that charset.
            FileUtil.saveTextFile(newPluginFile, new String(file.getBytes()));
        }
    }

    /**
     * Removes only the plugin sources (.java) and compiled plugins (.class) from the plugins
     * directory; subdirectories and other files stay. Failures to delete are ignored.
     */
    public static void deletePlugins(){
        // Get the Plugins Directory
        File dir = new File(PrefsUtil.getCoraPluginsDirectory());
        // Get the list of files and folders in the Plugin directory.
        File[] files = dir.listFiles();

        // Loop through the objects in the directory and delete the plugin sources and compiled plugins.
        for(File f : files){
            // listFiles returns null when the directory is missing or unreadable, and the loop
            // would then throw a NullPointerException.
            if(f.getName().endsWith(".java")){
                f.delete();
            } else if(f.getName().endsWith(".class")){
                f.delete();
            }
        }
    }

    // Download the default resources.
    public static void downloadResources(){
        // Show progress in the interface.
        try {
            // The task runs on its own thread; this method returns at once, before the download
            // finishes.
            DownloadResourcesTask task =  new DownloadResourcesTask();
            Task worker = task.createWorker();
            if(CoraContext.progressBar!=null){
                // Unbinding first is required because binding a property that is already bound to
                // another worker would throw.
                CoraContext.progressBar.progressProperty().unbind();
                CoraContext.progressBar.progressProperty().bind(worker.progressProperty());
            }
            if(CoraContext.actionLabel!=null){
                CoraContext.actionLabel.textProperty().unbind();
                CoraContext.actionLabel.textProperty().bind(worker.messageProperty());
            }
            // The worker thread is not a daemon, so an unfinished download keeps the JVM alive.
            new Thread(worker).start();
        } catch(Exception e){
            LogUtil.error("InitUtil.downloadResources() Error: ", e);
        }
    }

    // Download the plugins.
    public static void downloadPlugins(){
        // Show progress in the interface.
        try {
            // Same pattern as downloadResources: the UI progress bar and label follow this worker
            // until another task rebinds them.
            DownloadPluginsTask task =  new DownloadPluginsTask();
            Task worker = task.createWorker();
            if(CoraContext.progressBar!=null){
                CoraContext.progressBar.progressProperty().unbind();
                CoraContext.progressBar.progressProperty().bind(worker.progressProperty());
            }
            if(CoraContext.actionLabel!=null){
                CoraContext.actionLabel.textProperty().unbind();
                CoraContext.actionLabel.textProperty().bind(worker.messageProperty());
            }
            new Thread(worker).start();
        } catch(Exception e){
            LogUtil.error("InitUtil.downloadPlugins() Error: ", e);
        }
    }

    // Compile all the plugins so that we can use them.
    public static void compilePlugins(){
        // Show progress in the interface.
        try {
            // Compilation runs asynchronously, so callers cannot rely on compiled plugins being
            // present when this returns.
            CompilingTask task =  new CompilingTask();
            Task worker = task.createWorker();
            if(CoraContext.progressBar!=null){
                CoraContext.progressBar.progressProperty().unbind();
                CoraContext.progressBar.progressProperty().bind(worker.progressProperty());
            }
            if(CoraContext.actionLabel!=null){
                CoraContext.actionLabel.textProperty().unbind();
                CoraContext.actionLabel.textProperty().bind(worker.messageProperty());
            }
            new Thread(worker).start();
        } catch(Exception e){
            LogUtil.error("InitUtil.compilePlugins() Error: ", e);
        }
    }

    // Create the directory if it does not exist.
    public static void makeDirs(File file){
        // A null file or an existing path is skipped; the log line is written even when mkdirs
        // fails.
        if((file != null) && (!file.exists())){
            file.mkdirs();
            LogUtil.info("make dirs: " + file.getAbsolutePath());
        }
    }
}
