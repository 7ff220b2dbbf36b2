/*
 * Counts spreadsheet output files and reads, writes or appends whole text files. outputFileCount
 * applies the same .xlsx filter to the preferred output directory and to each of its immediate
 * subdirectories, and sums the matches. The text helpers log and swallow every exception, so a
 * caller's only sign of failure is a null return from readTextFile.
 */
package elvabex.util;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {

    /**
     * Counts the number of output .xlsx files in the output directory and its
     * direct subdirectories, excluding COMP_ files and files ending in
     * "aggregate.xlsx".
     *
     * @return The number of original output files.
     */
    public static Integer outputFileCount() {
        Integer count = 0;
        String directory = PrefsUtil.getOutputDirectory();
        File dir = new File(directory);
        // Example: report.xlsx counts, while COMP_report.xlsx and siteaggregate.xlsx do not.
        String[] excelFiles = dir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".xlsx")
                        && !name.endsWith("aggregate.xlsx")
                        && !name.startsWith("COMP_");
            }
        });
        // File.list returns null when the path is missing or not a readable directory; that case
        // counts as zero.
        count = excelFiles == null ? 0 : excelFiles.length;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith("\\.")) {
                    continue;
                }
                if (!f.isDirectory()) {
                    continue;
                }
                String[] eFiles = f.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".xlsx")
                                && !name.endsWith("aggregate.xlsx")
                                && !name.startsWith("COMP_");
                    }
                });
                count += eFiles == null ? 0 : eFiles.length;
            }
        }
        return count;
    }

    public static void saveTextFile(File file, String content) {
        if (file != null && content != null) {
            FileWriter fw = null;
            try {
                // Opening without the append flag truncates any existing content.
                fw = new FileWriter(file);
                fw.write(content);
                fw.flush();
            } catch (Exception e) {
                LogUtil.error("", e);
            } finally {
                // Closing in finally releases the writer even when the write fails; any exception
                // from close, including when the writer was never opened, is ignored.
                try {
                    fw.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    public static void appendTextFile(File file, String content) {
        if (file != null && content != null) {
            FileWriter fw = null;
            try {
                // The true flag opens in append mode, so the content goes after the existing text,
                // and a missing file is created.
                fw = new FileWriter(file, true);
                fw.write(content);
                fw.flush();
            } catch (Exception e) {
                LogUtil.error("", e);
            } finally {
                try {
                    fw.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    public static String readTextFile(File file) {
        String content = null;
        try {
            // The bytes are decoded with the platform default charset; after any error, null is
            // returned once it is logged.
            content = new String(Files.readAllBytes(Paths.get(file.getAbsolutePath())));
        } catch (Exception e) {
            LogUtil.error("", e);
        }
        return content;
    }
}
