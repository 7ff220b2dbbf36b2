/*
 * Finds plugin source files in the plugins directory and checks each file's import statements
 * against an allow list. It compiles the files that pass at run time with the system Java compiler
 * and instantiates each class as a CoraPlugin. loadCoraPlugins drives the loop and reports
 * progress through a CoraTask; parseImports and importsAllowed decide whether a file may be
 * compiled; loadCoraPlugin compiles one file, loads its class and casts it. A file that fails any
 * step is logged and left out of the result, and the run goes on with the next file.
 */
package elvabex;

import elvabex.util.FileUtil;
import elvabex.util.LogUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class InlineCompiler {

    // no imports are permitted by default
    public static List<String> getAllowedImports() {
        // A fresh empty list is returned on each call, so importsAllowed rejects every file with
        // at least one import and admits files with none.
        return new CopyOnWriteArrayList<>();
    }


    /**
     * Works through the files in the order listFiles returns them; the returned list is empty, not
     * null, when the directory can't be listed or nothing loads.
     */
    public static List<CoraPlugin> loadCoraPlugins(CoraTask task) {
        LogUtil.log("loading plugins");
        CoraContext.setLEDYellow();
        List<CoraPlugin> plugins = new CopyOnWriteArrayList<>();
        File pDir = new File(CoraContext.coraPluginsDirectory);
        LogUtil.log("java.class.path: " + System.getProperty("java.class.path"));
        LogUtil.log("pDir: " + pDir.getAbsolutePath());

        String[] javaFiles = pDir.list(new FilenameFilter() {
            public boolean accept(File file, String filename) {
                return filename.endsWith(".java");
            }
        });
        File[] files = pDir.listFiles();
        // The total counts only .java names, so with three plugin sources the messages read 1 / 3,
        // 2 / 3, 3 / 3, and other files are passed over without being counted.
        Integer total = (javaFiles == null ? 0 : javaFiles.length);
        Integer i = 1;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".java")) {
                    CoraContext.setLEDYellow();
                    task.updateMsg("Compiling Plugins " + i + " / " + total);
                    task.updateProg(i, total);
                    if (file.getName().endsWith(".java")) {
                        LogUtil.info(file.getName());
                        List<String> imports = parseImports(file);
                        if (importsAllowed(imports, file)) {
                            CoraPlugin plugin = loadCoraPlugin(file);
                            // plugins that fail to compile or load are skipped
                            if (plugin != null) {
                                plugin.setSourceFile(file);
                                plugins.add(plugin);
                            }
                        }
                    }
                    // The counter advances for each .java file, whether or not it loaded, so
                    // progress still reaches the total when some plugins fail.
                    i++;
                }
            }
        }

        return plugins;
    }


    /**
     * Each parsed import needs an exact string match in the allow list; the loop keeps going after
     * a miss, so every disallowed import is logged before FALSE is returned, and an empty import
     * list returns TRUE.
     */
    public static Boolean importsAllowed(List<String> imports, File file) {
        Boolean retval = Boolean.TRUE;

        List<String> ALLOWED_IMPORTS = getAllowedImports();


        for (String i : imports) {
            boolean thisAllowed = false;
            for (String ai : ALLOWED_IMPORTS) {
                if (ai.equals(i)) {
                    thisAllowed = true;
                }
            }

            if (!thisAllowed) {
                LogUtil.error(i + " not permitted in " + file.getName());
                retval = Boolean.FALSE;
            }
        }
        return retval;
    }


    /**
     * Captures the shortest text between the word import and the next semicolon, up to 200
     * characters, across line breaks and in any letter case; for import java.util.List; the
     * trimmed group is java.util.List.
     */
    private static Pattern importPattern = Pattern.compile("import(.{1,200}?);", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);


    /**
     * Returns each match of importPattern in the order it occurs; a read failure is logged and
     * yields an empty list.
     */
    private static List<String> parseImports(File file) {
        List<String> list = new CopyOnWriteArrayList<String>();

        try {
            String theData = FileUtil.readTextFile(file);
            Matcher m = importPattern.matcher(theData);
            while (m.find()) {
                String z = m.group(1).trim();
                list.add(z);
            }

        } catch (Exception e) {
            LogUtil.error("InlineCompiler.parseImports() Error: ", e);
        }

        return list;
    }


    /**
     * Returns null when the file is missing, no system compiler is available (as on a runtime
     * without the compiler module), compilation fails, the class is not a CoraPlugin or any step
     * throws.
     */
    private static CoraPlugin loadCoraPlugin(File coraPluginFile) {
        CoraPlugin coraPlugin = null;

        // With a prefix of p. the file Foo.java becomes p.Foo, so the file must declare a class of
        // that name in that package or loading fails.
        String coraPluginClassName = CoraContext.coraPluginPackagePrefix + coraPluginFile.getName().replaceAll(".java", "");

        if (coraPluginFile.exists()) {
            try {
                DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
                JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

                if (compiler == null) {
                    LogUtil.error("ToolProvider.getSystemJavaCompiler() created a NULL JavaCompiler.");
                } else {

                    StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);

                    List<String> optionList = new CopyOnWriteArrayList<String>();
                    optionList.add("-classpath");
                    // Compiling against the application's own class path lets the plugin refer to
                    // CoraPlugin, Search and the other application types.
                    optionList.add(System.getProperty("java.class.path") + File.pathSeparator + ".");

                    Iterable<? extends JavaFileObject> compilationUnit = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(coraPluginFile));
                    // No output directory option is passed, so javac writes the class files next
                    // to the source file.
                    JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, optionList, null, compilationUnit);
                    if (task.call()) {


                        // The loader's parent is the system class loader, so shared types such as
                        // CoraPlugin resolve to the application's own classes and the instanceof
                        // check below can succeed.
                        URLClassLoader classLoader = new URLClassLoader(new URL[]{new File(CoraContext.coraPluginsSourceDirectory).toURI().toURL()});
                        Class<?> loadedClass = classLoader.loadClass(coraPluginClassName);

                        // newInstance needs a public no-argument constructor; whatever it throws
                        // is caught below and the file yields null.
                        Object obj = loadedClass.newInstance();
                        if (obj instanceof CoraPlugin) {
                            coraPlugin = (CoraPlugin) obj;
                        }
                        // The loader stays open so the plugin can still load its nested and
                        // helper classes when it runs.

                    } else {
                        LogUtil.log("Load Failed: " + coraPluginFile.getName());
                        for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics()) {
                            LogUtil.log("Error on line " + diagnostic.getLineNumber() + " in " + diagnostic.getSource().toUri());
                            LogUtil.log(diagnostic.getMessage(Locale.US));
                        }
                    }
                    fileManager.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("", e);
            }
        }

        return coraPlugin;
    }


}
