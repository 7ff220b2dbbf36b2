/*
 * Runs the post-crawl stage for one search on a background task: optional LSI measurement, then
 * normalising each fetched page into raw, rendered, head, body and script-free variants with a
 * size cap, then optional entity extraction from titles and headings, then two rounds of factor
 * plugins on ExecUtil.exec. Plugins other than CPZZZ go out in batches of up to twenty, and each
 * batch is polled until none reports RUNNING. Enabled CPZZZ plugins follow in a second round with
 * a fresh cache. setSearch must be called before the worker runs, and CoraContext.aborted cuts the
 * loops short and stops OutputTask from being spawned.
 */
package elvabex.tasks;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.CoraPluginCache;
import elvabex.bots.PluginTask;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.DisabledFactorUtil;
import elvabex.util.ExecUtil;
import elvabex.util.LogUtil;
import elvabex.util.LsiUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * Minifies the fetched pages and runs the factor plugins
 * for a search, then spawns the output task.
 */
public class CompletionTask {

    /**
     * Read by the worker when it runs; if still null, the first dereference throws and the outer
     * catch only logs it.
     */
    private Search search = null;

    public Search getSearch() { return search; }
    public void setSearch(Search input) { search = input; }

    public Task createWorker() {

        // Progress and message updates reach whatever the caller binds to this task; call returns
        // true even after a logged failure.
        return new Task() {
            @Override protected Object call() throws Exception {
                LogUtil.debug(">>> COMPLETION TASK STARTED <<<");

                long bench1 = System.currentTimeMillis();

                try {
                    // LSI runs before the page fields are rewritten and capped below.
                    if(PrefsUtil.getEnableLSI()) {
                        LogUtil.debug(">>> LSI TASK STARTED <<<");
                        long benchA = System.currentTimeMillis();
                        LogUtil.debug("Measuring LSI Keywords");
                        updateMessage("Measuring LSI...");
                        LsiUtil.measureLSI(search);
                        LogUtil.debug("Measuring LSI completed.");

                        long benchB = System.currentTimeMillis();
                        LogUtil.debug("BENCHMARK: CompletionTask LSI Task " + ( benchB - benchA ) / 1000.0);
                        LogUtil.debug(">>> LSI TASK ENDED <<<");
                    }

                    updateMessage("Minifying pages...");
                    LogUtil.info("minifying pages...");

                    for(SearchResult sr : search.getSearchResults()) {
                        if(sr.getWebPage() != null) {
                            LogUtil.info("minify " + sr.getOrdinal() + ". " + sr.getUrl());

                            // Fills the raw HTML from the rendered copy, or with an empty string
                            // when both are missing; the next check then copies it back, so
                            // neither field is null when the split runs.
                            if(sr.getWebPage().getHtml() == null) {
                                if(sr.getWebPage().getRenderedHtml() != null) {
                                    sr.getWebPage().setHtml(sr.getWebPage().getRenderedHtml());
                                } else {
                                    sr.getWebPage().setHtml("");
                                }
                            }

                            if(sr.getWebPage().getRenderedHtml() == null) {
                                sr.getWebPage().setRenderedHtml(sr.getWebPage().getHtml());
                            }

                            String html = sr.getWebPage().getRenderedHtml();

                            // Splits at the first opening head tag, in any letter case, into at
                            // most two parts; e.g.
                            // <html><head><title>T</title></head><body>x</body></html> gives
                            // <html> and the text after the tag. With no head tag both holders
                            // stay empty.
                            String[] parts = html.split("<[hH][eE][aA][dD].*?>", 2);
                            String htmlTagOpen = "";
                            String headAndBody = "";

                            if(parts.length > 1) {
                                htmlTagOpen = parts[0];
                                headAndBody = parts[1];
                            }

                            // Continuing the example, the closing tag splits the rest into
                            // <title>T</title> and <body>x</body></html>, so headRaw becomes
                            // <html><head><title>T</title></head></html> and bodyRaw
                            // <html><body>x</body></html>; if either tag is missing both keep the
                            // whole page.
                            parts = headAndBody.split("</[hH][eE][aA][dD].*?>", 2);
                            String headRaw = html;
                            String bodyRaw = html;
                            if(parts.length > 1) {
                                headRaw = htmlTagOpen + "<head>" + parts[0] + "</head></html>";
                                bodyRaw = htmlTagOpen + parts[1];
                            }

                            // Script-free variants are built from the full rendered page and from
                            // the untruncated head and body, before any size cap applies.
                            String htmlNoScripts = noScripts(html);
                            sr.getWebPage().setHtmlNoScripts(htmlNoScripts);
                            sr.getWebPage().setBodyNoScripts(noScripts(bodyRaw));
                            sr.getWebPage().setHeadNoScripts(noScripts(headRaw));

                            // Whitespace runs collapse to single spaces, so a newline plus
                            // indentation becomes one space.
                            sr.getWebPage().setBody(bodyRaw.replaceAll("\\s+", " ").trim());
                            sr.getWebPage().setHead(headRaw.replaceAll("\\s+", " ").trim());

                            // Each field is capped separately, after all derived fields exist, so
                            // the head and body come from the whole page even when the HTML itself
                            // is cut.
                            sr.getWebPage().setHtml(sizeLimit(sr, "HTML", sr.getWebPage().getHtml()));
                            sr.getWebPage().setRenderedHtml(sizeLimit(sr, "Rendered HTML", sr.getWebPage().getRenderedHtml()));
                            sr.getWebPage().setBody(sizeLimit(sr, "Body Tag", sr.getWebPage().getBody()));
                            sr.getWebPage().setHead(sizeLimit(sr, "Head Tag", sr.getWebPage().getHead()));

                            sr.getWebPage().setBodyNoScripts(sizeLimit(sr, "Body Tag (no scripts)", sr.getWebPage().getBodyNoScripts()));
                            sr.getWebPage().setHeadNoScripts(sizeLimit(sr, "Head Tag (no scripts)", sr.getWebPage().getHeadNoScripts()));
                        }
                    }

                    LogUtil.info("minify complete.");

                    // Entity extraction needs both the preference and a non-blank key; if either
                    // is missing, the step is skipped and entityText keeps its previous value.
                    if(PrefsUtil.getEnableTextRazorAPI()) {
                        if(!PrefsUtil.getTextRazorAPIKey().trim().isEmpty()) {
                            LogUtil.debug(">>> Text Razor Task Started <<<");
                            updateMessage("Checking entities...");
                            // Shared across all pages and all four heading levels, so an exact
                            // heading text, case included, is appended once; page titles skip this
                            // check.
                            HashSet<String> seen  = new HashSet<String>();
                            CoraContext.entityText = "";
                            int x = 0;

                            for(SearchResult sr : search.getSearchResults()) {
                                x++;
                                // Counts every result, null ones included, and logs on each tenth.
                                if(x % 10 == 0) LogUtil.debug("scanned " + x + " results for suitable entity text.");

                                if(sr == null || sr.getWebPage() == null)continue;
                                String html = sr.getWebPage().getHtmlNoScripts();
                                if(html == null || html.trim().isEmpty()) continue;
                                CoraContext.entityText += " " + WebPageUtil.parseTitleTag(html);

                                for(String h : WebPageUtil.parseH1Tags(html)) {
                                    if(seen.contains(h)) continue;
                                    seen.add(h);
                                    CoraContext.entityText += " " + h;
                                }

                                for(String h : WebPageUtil.parseH2Tags(html)) {
                                    if(seen.contains(h)) continue;
                                    seen.add(h);
                                    CoraContext.entityText += " " + h;
                                }

                                for(String h : WebPageUtil.parseH3Tags(html)) {
                                    if(seen.contains(h)) continue;
                                    seen.add(h);
                                    CoraContext.entityText += " " + h;
                                }

                                for(String h : WebPageUtil.parseH4Tags(html)) {
                                    if(seen.contains(h))  continue;
                                    seen.add(h);
                                    CoraContext.entityText += " " + h;
                                }

                            }

                            CoraContext.entityText = CoraContext.entityText.trim().replaceAll("\\s+", " ").trim();

                            // CoraContext.flags is CASE_INSENSITIVE | MULTILINE | DOTALL |
                            // UNICODE_CHARACTER_CLASS (2 + 8 + 32 + 256). Anything other than a
                            // letter, digit, whitespace, dot, apostrophe or hyphen becomes ", ".
                            Pattern notClass = Pattern.compile("[^\\p{L}\\d\\s\\.\\'\\-]",CoraContext.flags);

                            Matcher m = notClass.matcher(CoraContext.entityText);
                            CoraContext.entityText = m.replaceAll(", ");
                            // Each run of dots with trailing spaces becomes a comma, so "Now.
                            // Shop" turns into "Now, Shop" and "2.5" into "2, 5".
                            CoraContext.entityText = CoraContext.entityText.replaceAll("(?:\\.\\s*)+", ", ");
                            // Then two or more back-to-back occurrences of a comma followed by two
                            // spaces shrink to one comma and space.
                            CoraContext.entityText = CoraContext.entityText.replaceAll("(?:,  ){2,}", ", ");
                            // Text over 10000 characters is cut to its first 9999; exactly 10000
                            // is kept whole.
                            if(CoraContext.entityText.length() > 10000) CoraContext.entityText = CoraContext.entityText.substring(0,9999);
                            LogUtil.debug(">>> TextRazorAPI.getEntities2() running <<<");
                            // Runs only after entityText has been assembled and cleaned above.
                            TextRazorAPI.getEntities2();
                            LogUtil.debug(">>> Text Razor Task Ended <<<");

                        }
                    }

                    int i = 1;

                    LogUtil.debug(">>> FACTOR MEASUREMENT TASK STARTED <<<");
                    long benchA = System.currentTimeMillis();

                    ExecUtil.update();

                    List<String> disabledFactorIds = DisabledFactorUtil.getDisabledFactorIds();
                    LogUtil.debug("Completion Task: preparing to process factor plugins");

                    updateMessage("");
                    updateProgress(0, 10);

                    // i tracks position in the full plugin list, disabled and CPZZZ entries
                    // included, so with 60 plugins the third plugin of the second batch logs as 23
                    // / 60.
                    i = 1;
                    int numberOfPlugins = CoraContext.plugins.size();
                    // One cache is shared by every plugin in the primary round; the secondary
                    // round gets a new one.
                    CoraPluginCache cache = new CoraPluginCache();
                    LogUtil.debug("Completion Task: Running factor plugins...");
                    int num = CoraContext.plugins.size();

                    // A working copy consumed from the front, so CoraContext.plugins itself is not
                    // shortened.
                    List<CoraPlugin> tempPlugins = new CopyOnWriteArrayList<CoraPlugin>();
                    tempPlugins.addAll(CoraContext.plugins);

                    // Each pass takes up to batchSize plugins from the front; with 45 plugins the
                    // batches hold 20, 20 and 5.
                    int batchSize = 20; // number per batch
                    if(batchSize < 5) batchSize = 5;

                    while(tempPlugins.size() > 0) {
                        List<CoraPlugin> batchPlugins = new CopyOnWriteArrayList<CoraPlugin>();
                        for(int j = 0; j < batchSize; j++) {
                            if(tempPlugins.size() > 0) batchPlugins.add(tempPlugins.remove(0));
                        }

                        // From here numberOfPlugins is the size of the current batch, used as the
                        // progress total and in the status text.
                        numberOfPlugins = batchPlugins.size();

                        for(CoraPlugin plugin : batchPlugins) {
                            // After an abort, remaining batches are still removed from tempPlugins
                            // but nothing is queued and the wait loop is skipped, so the outer
                            // loop drains quickly.
                            if(CoraContext.aborted) break;

                            boolean enabled = !disabledFactorIds.contains(plugin.getCode());
                            // CPZZZ is held back for the secondary round below, which starts only
                            // after every primary batch has stopped running.
                            if(enabled && ( !"CPZZZ".equalsIgnoreCase(plugin.getCode()) )) {
                                LogUtil.debug("Queuing " + i + " / " + num + " : " + plugin.getDisplayName());
                                // The casts that follow require every plugin to be a
                                // CoraBasePlugin; any other type throws ClassCastException and
                                // ends the task in the outer catch.
                                updateProgress(i, numberOfPlugins);
                                ((CoraBasePlugin)plugin).setSearch(search);
                                ((CoraBasePlugin)plugin).setCache(cache);
                                PluginTask task = new PluginTask(plugin);
                                // execute returns at once; the batch is tracked afterwards only
                                // through each plugin's status string.
                                ExecUtil.exec.execute(task);
                            }

                            i++;
                        }

                        updateMessage("Waiting on factor plugins to finish");
                        boolean waiting = true;
                        // Polls every 200 ms until no plugin in the batch reports RUNNING.
                        while(waiting && ( !CoraContext.aborted )) {
                            int working = 0;
                            String last = "";
                            String first = "";
                            for(CoraPlugin plugin : batchPlugins) {
                                // On abort the plugin being checked is set IDLE and the scan
                                // stops; the while condition then ends the wait.
                                if(CoraContext.aborted) {
                                    plugin.setStatus("IDLE");
                                    break;
                                }

                                if("RUNNING".equalsIgnoreCase(plugin.getStatus())) {
                                    working++;
                                    if(first.isEmpty()) first = plugin.getDisplayName();
                                    last = plugin.getDisplayName();
                                }

                            }

                            // Progress here is running plugins over the full plugin count, not the
                            // batch size.
                            updateProgress(working, CoraContext.plugins.size());
                            String bonus = "";
                            // Names the first running plugin, or is just the separator when none
                            // runs, giving text like batch 3 / 20 : 25 remaining followed by that
                            // name.
                            bonus = " : " + first;

                            updateMessage("batch " + working + " / " + numberOfPlugins + " : " + tempPlugins.size() + " remaining" + bonus);
                            if(working == 0) waiting = false;

                            else CoraContext.sleep(200);

                        }

                    }

                    // END PRIMARY FACTOR PLUGIN BLOCK
                    //
                    // SECONDARY FACTOR PLUGIN BLOCK

                    updateMessage("");
                    updateProgress(0, 10);
                    i = 1;
                    numberOfPlugins = CoraContext.plugins.size();
                    cache = new CoraPluginCache();
                    LogUtil.debug("Completion Task: Running secondary factor plugins...");

                    // Scans the whole list again but queues only enabled CPZZZ plugins, each given
                    // the search and the fresh cache.
                    for(CoraPlugin plugin : CoraContext.plugins) {
                        if(CoraContext.aborted) break;

                        boolean enabled = !disabledFactorIds.contains(plugin.getCode());
                        if(enabled && "CPZZZ".equalsIgnoreCase(plugin.getCode())) {
                            LogUtil.debug("Queuing " + i + " / " + numberOfPlugins + " : " + plugin.getName());

                            ((CoraBasePlugin)plugin).setSearch(search);
                            ((CoraBasePlugin)plugin).setCache(cache);
                            PluginTask task = new PluginTask(plugin);

                            ExecUtil.exec.execute(task);
                        }

                        i++;
                    }

                    updateMessage("Waiting on secondary factor plugins to finish");
                    boolean waiting = true;
                    // Waits on the status of every plugin, not only CPZZZ, rechecking every 200 ms
                    // until none is RUNNING or the run is aborted.
                    while(waiting && ( !CoraContext.aborted )) {
                        int working = 0;
                        for(CoraPlugin plugin : CoraContext.plugins) {
                            if(CoraContext.aborted) {
                                plugin.setStatus("IDLE");
                                break;
                            }

                            if("RUNNING".equalsIgnoreCase(plugin.getStatus())) working++;
                        }

                        updateMessage("Waiting on " + working + " secondary factor plugins to finish");
                        if(working == 0) waiting = false;
                        else CoraContext.sleep(200);

                    }

                    long benchB = System.currentTimeMillis();
                    LogUtil.debug("BENCHMARK: CompletionTask Factor Measurement Task " + ( benchB - benchA ) / 1000.0);
                    LogUtil.debug(">>> FACTOR MEASUREMENT TASK ENDED <<<");

                    updateMessage("");
                    updateProgress(0, 10);

                    // Once reached, unbinding happens even after an abort; only the OutputTask
                    // start is skipped, and that task otherwise runs on its own new thread.
                    Platform.runLater(new Runnable() {
                        @Override public void run() {
                            CoraContext.progressBar.progressProperty().unbind();
                            CoraContext.actionLabel.textProperty().unbind();
                            if(CoraContext.aborted) return;
                            LogUtil.debug("SPAWNING OUTPUT Task");
                            OutputTask outputTask = new OutputTask();
                            outputTask.setSearch(search);
                            Task worker = outputTask.createWorker();
                            new Thread(worker).start();
                        }
                    });

                    long bench2 = System.currentTimeMillis();
                    LogUtil.debug("BENCHMARK: Completion Task: " + ( bench2 - bench1 ) / 1000.0);
                    LogUtil.debug(">>> COMPLETION TASK ENDED <<<");
                } catch(Exception e) {
                    LogUtil.error("CompletionTask Error", e);
                }

                return true;
            }
        };
    }


    /**
     * Lazy matches with DOTALL take each script or style element from its opening tag to the
     * nearest closing tag, across lines and in any letter case.
     */
    public static final Pattern scriptsPat = Pattern.compile("<script.*?>.*?</script>", Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    public static final Pattern stylesPat = Pattern.compile("<style.*?>.*?</style>", Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    public static final Pattern headPat = Pattern.compile("<head.*?>.*?</head>", Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    public static final Pattern bodyPat = Pattern.compile("<body.*?>.*?</body>", Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    /**
     * Remove scripts and styles.
     */
    public static String noScripts(String input) {
        // Null or blank input yields ""; otherwise scripts, then styles, become single spaces and
        // whitespace collapses, e.g. <p>a</p> newline <script>x()</script> newline <p>b</p> ends
        // as <p>a</p> <p>b</p>.
        if(input == null || input.trim().isEmpty()) {
            input = "";
        } else {
            Matcher m = scriptsPat.matcher(input);
            input = m.replaceAll(" ");
            m = stylesPat.matcher(input);
            input = m.replaceAll(" ").replaceAll("\\s+", " ").trim();
        }

        return input;
    }

    /**
     * Cuts input to the first PrefsUtil.getHtmlByteSizeLimit() characters, measured in chars
     * though logged as bytes. The first tracked result is never cut, nor are ordinals below 11
     * when ExcludeTop10 is on. For a 500000 limit, result 15 with 600000 characters keeps 500000
     * and logs a warning; with the preference on, result 3 keeps all 600000. Null or blank input
     * returns "".
     */
    public static String sizeLimit(SearchResult sr, String block, String input) {
        if(input == null || input.trim().isEmpty()) input = "";
        else {
            // Any ordinal below 11, including zero or negatives, counts as top ten.
            boolean topTen = ( sr.getOrdinal() < 11 );
            boolean excludeTop10 = PrefsUtil.getExcludeTop10();
            boolean tracked = ( sr.getOrdinal() == CoraContext.firstTrackedOrdinal );
            boolean exclude = false;
            if(excludeTop10 && topTen) exclude = true;
            if(!tracked && !exclude) {
                if(input.length() > PrefsUtil.getHtmlByteSizeLimit()) {
                    LogUtil.warn("page size limit hit in " + block + " for #" + sr.getOrdinal() + " " + sr.getUrl() + " [ " + input.length() + " bytes > limit " + PrefsUtil.getHtmlByteSizeLimit() + " ]");
                    input = input.substring(0,PrefsUtil.getHtmlByteSizeLimit().intValue());
                }
            }
        }

        return input;
    }

}
