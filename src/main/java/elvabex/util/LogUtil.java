/*
 * Collects numbered log messages and sends each one to three places: a plain-text line appended to
 * cora.log in the output directory, an HTML row in the JavaFX log WebView, and standard output.
 * Every level method follows the same steps. It takes the next number from logLine, adds the
 * formatted line to logQueue, flushes the queue through writeQueue, posts the row to the view on
 * the FX thread, and prints the line. The class-wide state is logLine, logQueue, logFile, the log
 * HTML buffer and the rows counter. initLog creates the file and runs lazily on the first flush;
 * reset clears everything and creates a fresh file. source and discreetError skip the view.
 */
package elvabex.util;

import elvabex.CoraContext;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;

public class LogUtil {

    /**
     * Next sequence number. It is incremented once per non-null message, so the first message
     * after reset is numbered "1. ".
     */
    public static Integer logLine = 1;
    /**
     * Stays null until initLog runs; writeQueue checks this and calls initLog on the first flush.
     */
    public static File logFile = null;
    /**
     * Holds fully formatted lines, each ending in a newline. A copy-on-write list lets callers on
     * other threads add lines while writeQueue removes them without a
     * ConcurrentModificationException.
     */
    public static List<String> logQueue = new CopyOnWriteArrayList<>();

    /**
     * The order matters: logLine goes back to 1 before initLog, so the launch line that initLog
     * writes is numbered "1. ". The view is cleared directly, so logWebView must be non-null here
     * and the call belongs on the JavaFX thread.
     */
    public static void reset() {
        logLine = 1;
        CoraContext.logWebView.getEngine().loadContent("");
        logQueue.clear();
        // The buffer is final, so it is emptied in place instead of being replaced.
        log.delete(0, log.length());
        initLog();
    }

    // Drains the pending lines into cora.log; on failure they are queued again for the next call.
    public static void writeQueue() {

        if (logFile == null) {
            initLog();
        }

        // The loop removes entries from the head and joins them in queue order. An exception from
        // remove(0) is swallowed, so if another thread empties the list between the check and the
        // removal, the loop simply checks again.
        if (!logQueue.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            while (!logQueue.isEmpty()) {
                try {
                    String line = logQueue.remove(0);
                    sb.append(line);
                } catch (Exception e) {
                }
            }
            if (logFile.canWrite()) {
                try {
                    // The whole batch goes to the file in one append call.
                    FileUtil.appendTextFile(logFile, sb.toString());
                } catch (Exception e) {
                    // The "falling behind" error appears only when more than 50 entries are
                    // already waiting when the write fails. It goes straight to the view, not
                    // through error(), so reporting it does not queue or flush anything again.
                    if (logQueue.size() > 50) {
                        String time = CoraContext.sdf.format(new Date());
                        errorToTextArea(time, "Writing to cora.log is falling behind.");
                    }
                    // The failed batch goes back as one entry, and the next drain joins it with
                    // whatever has arrived since.
                    logQueue.add(sb.toString());
                }
            } else {
                // This branch only posts a warning row to the view. Like the error above, it
                // avoids the level methods so writeQueue is not entered again.
                String time = CoraContext.sdf.format(new Date());
                warnToTextArea(time, "Deferring log writes. cora.log is in use by a parallel thread. Will try again.");
            }
        }

    }

    /**
     * Makes sure the output directory exists, then deletes and recreates cora.log so each run
     * starts with an empty file. It logs the version line last. A failure to create the file is
     * printed to stderr, but logFile keeps the new path.
     */
    public static void initLog() {
        File outDir = new File(PrefsUtil.getOutputDirectory());

        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        // The path is the output directory, then the platform separator, then the file name.
        logFile = new File(PrefsUtil.getOutputDirectory() + CoraContext.fileSystemPathSeparator + "cora.log");

        if (logFile.exists()) {
            logFile.delete();
        }
        try {
            logFile.createNewFile();

            // logFile is already set at this point, so the writeQueue inside log() does not call
            // initLog again.
            log(CoraContext.VERSION + " launched.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * HTML rows for the view, one div per message. It is appended to only inside the runLater
     * bodies, and every new row re-renders the entire buffer.
     */
    public static final StringBuilder log = new StringBuilder();
    /**
     * Defines one text style for each level, plus the row backgrounds: yellowrow for highlights
     * and evenrow for striping.
     */
    public static final String styles = "<style>\n"
            + "body { overflow-x: hidden; }\n"
            + ".yellowrow{background-color:yellow;}\n"
            + ".evenrow{background-color:#EEFFEE;}\n"
            + ".debug{color:#888888;font-family:arial;font-size:12px;}\n"
            + ".error{color:#770000;font-family:arial;font-size:12px;}\n"
            + ".warn{color:#FF6600;font-family:arial;font-size:12px;}\n"
            + ".log{color:#000000;font-family:arial;font-size:12px;}\n"
            + ".info{color:#000099;font-family:arial;font-size:12px;}\n"
            + ".time{font-family:arial;font-size:12px;color:#777777;}\n"
            + "</style>";
    /**
     * Counts the rows posted to the view. Its parity picks the stripe: row 1 gets no class and row
     * 2 gets evenrow.
     */
    public static int rows = 0;

    /**
     * Escapes character by character, so an existing "&amp;" becomes "&amp;amp;" and is never left
     * as is. text must not be null; every caller checks message first.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Always uses the yellowrow background, whatever the parity. It still increments rows, so the
     * next ordinary row's stripe follows from the new count.
     */
    public static void highlightToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            // Callers may be on any thread, but WebView may only be touched on the JavaFX
            // Application Thread, so the work is posted there.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    // The text is escaped before the newlines are converted, so the inserted <br/>
                    // tags are not escaped themselves. Each run of CR/LF characters becomes a
                    // single break, so "a\r\n\nb" turns into "a<br/>b".
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = " class='yellowrow' ";
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='log'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    // The page is rebuilt with an inline script that scrolls to the bottom once it
                    // loads. The executeScript call after it also scrolls the page that is
                    // currently shown.
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * Posts a row in the 'log' style. Example: after three rows, rows becomes 4 and this row gets
     * evenrow.
     */
    public static void logToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = "";
                    if (rows % 2 == 0) {
                        even = " class='evenrow' ";
                    }
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='log'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * Posts a row in the 'info' style, with the same striping and full re-render as logToTextArea.
     */
    public static void infoToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = "";
                    if (rows % 2 == 0) {
                        even = " class='evenrow' ";
                    }
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='info'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * Posts a row in the 'debug' style, with the same striping and re-render.
     */
    public static void debugToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = "";
                    if (rows % 2 == 0) {
                        even = " class='evenrow' ";
                    }
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='debug'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * Posts a row in the 'warn' style. writeQueue also calls it to report deferred writes.
     */
    public static void warnToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = "";
                    if (rows % 2 == 0) {
                        even = " class='evenrow' ";
                    }
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='warn'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * Posts a row in the 'error' style. writeQueue also calls it when the file falls behind.
     */
    public static void errorToTextArea(String time, final String message) {
        if (CoraContext.logWebView != null) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    rows++;
                    String html = escapeHtml(message).replaceAll("[\n\r]+", "<br/>");
                    String even = "";
                    if (rows % 2 == 0) {
                        even = " class='evenrow' ";
                    }
                    log.append("<div " + even + "><span class='time'>" + time + "</span> - <span class='error'>" + html + "</span></div>");
                    String scrolling = "window.scrollTo(0, document.body.scrollHeight);";
                    CoraContext.logWebView.getEngine().loadContent("<html><head>" + styles + "</head><body>\n" + log.toString() + "\n<script>\n" + scrolling + "\n</script></body></html>");
                    CoraContext.logWebView.getEngine().executeScript(scrolling);
                }
            });
        }
    }

    /**
     * A null message is ignored and consumes no number. If logLine is 7, the file and console get
     * "NOTICE: 7.  - msg" (two spaces, because the number ends in one). The view gets only "7. "
     * and the raw message.
     */
    public static void highlight(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("NOTICE: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            highlightToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Uses the "LOG:" prefix and posts a striped 'log' row. initLog calls this for the launch
     * line.
     */
    public static void log(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("LOG: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            logToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Uses the "INFO:" prefix and posts a striped 'info' row.
     */
    public static void info(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("INFO: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            infoToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Wraps the message in '#' banner lines, with the number in the top banner. It goes only to
     * the file and the console, never to the view.
     */
    public static void source(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("###################################### " + time + " #################\n" + message + "\n##############################################\n");
            logQueue.add(c);
            writeQueue();
            System.out.print(c);
        }
    }

    /**
     * Uses the "DEBUG:" prefix and posts a 'debug' row.
     */
    public static void debug(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("DEBUG: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            debugToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Uses the "WARN:" prefix and posts a 'warn' row.
     */
    public static void warn(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("WARN: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            warnToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Uses the "ERROR:" prefix and posts an 'error' row.
     */
    public static void error(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("ERROR: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            errorToTextArea(time, message);
            System.out.print(c);
        }
    }

    /**
     * Writes the same "ERROR:" line as error(String) but posts no row to the view.
     */
    public static void discreetError(String message) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            String c = ("ERROR: " + time + " - " + message + "\n");
            logQueue.add(c);
            writeQueue();
            System.out.print(c);
        }
    }

    /**
     * Fields are separated by tabs instead of " - ". When e is non-null its stack trace follows
     * the message; when e is null the entry ends in a blank line. The view row receives the whole
     * formatted entry, trace included.
     */
    public static void error(String message, Exception e) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            if (e != null) {
                e.printStackTrace(pw);
            }
            String stackTrace = sw.toString();
            // The PrintWriter is not flushed explicitly, so the trace text read from sw relies on
            // what printStackTrace has already pushed through.
            String c = ("ERROR:\t" + time + "\t" + message + "\n" + sw.toString() + "\n");
            logQueue.add(c);
            writeQueue();
            errorToTextArea(time, c);
            System.out.print(c);
        }
    }

    /**
     * Writes the same tab-separated entry with its stack trace as error(String, Exception), but
     * only to the file and the console.
     */
    public static void discreetError(String message, Exception e) {
        if (message != null) {
            String time = logLine.toString() + ". ";
            logLine++;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            if (e != null) {
                e.printStackTrace(pw);
            }
            String stackTrace = sw.toString();
            String c = ("ERROR:\t" + time + "\t" + message + "\n" + sw.toString() + "\n");
            logQueue.add(c);
            writeQueue();
            System.out.print(c);
        }
    }

}
