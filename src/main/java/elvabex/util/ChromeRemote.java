/*
 * Renders one search result's page in a separate Java process and stores the captured HTML on the
 * result's WebPage. A caller sets the SearchResult with setSr and starts the thread. run() makes
 * sure a WebPage exists, then calls getHtml with the result URL and a user agent. getHtml launches
 * the process and reads its output line by line until an end marker appears, the process exits,
 * the global abort flag is set, or the timeout passes. It then trims the output to the text
 * between the marker lines and fills the page fields parsed from the URL. A watcher thread, the
 * read loop and kill() share the process handle and the done flag.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChromeRemote extends Thread implements Runnable {

    /**
     * Set when the object is created, not when run() begins, so time spent waiting to start counts
     * toward the timeout.
     */
    private Long start = System.currentTimeMillis();


    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Timeout in milliseconds that the read loop passes to isTimedOut on every line.
     */
    private long timeout = 10000;

    public long getStart(){
        return this.start;
    }
    /**
     * Reports complete rather than done, so it turns true only once getHtml has passed its result
     * handling. This includes runs cut short by abort or timeout, which end with empty HTML.
     */
    public boolean isDone(){
        return complete;
    }
    private String html = "";

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    private SearchResult sr = null;
    public SearchResult getSr() {
        return sr;
    }
    public void setSr(SearchResult input) {
        this.sr = input;
    }

    @Override
    public void run() {


        // sr must be set before start(), or this dereference fails. A WebPage is created here so
        // that getHtml's result branch has a page to fill.
        WebPage webPage = sr.getWebPage();
        if (webPage == null) {
            webPage = new WebPage();
            sr.setWebPage(webPage);
        }

        getHtml(sr.getUrl(), PrefsUtil.getNonGoogleUserAgent(), null);

    }


    private String template = "java -Djava.awt.headless=true -cp #PATH#html.jar:#PATH#license.jar:#PATH#jxbrowser-6.23.1.jar:#PATH#jxbrowser-mac-6.23.1.jar sample.Main ";

    private String getCommand(String path, String url, String ua, String proxy) {

        StringBuilder sb = new StringBuilder();
        // Builds the whole command as one string with the user agent in quotes and the proxy
        // appended. The path is substituted last, over the entire string.
        sb.append(template).append(url).append(" \"").append(ua).append("\" ");
        if (proxy != null && !proxy.trim().isEmpty()) {
            sb.append(" ").append(proxy);
        }

        return sb.toString().replaceAll("#PATH#", path);
    }

    private String[] getCommandArgs(String path, String url, String ua, String proxy) {
        // Each whitespace-separated token of the template becomes its own argument. The URL and
        // user agent are added whole, so spaces in the agent need no quoting. A proxy such as "-p
        // host:8080" is split into two arguments.
        List<String> args = new ArrayList<>(Arrays.asList(template.replaceAll("#PATH#", path).trim().split("\\s+")));
        args.add(url);
        args.add(ua);
        if (proxy != null && !proxy.trim().isEmpty()) {
            args.addAll(Arrays.asList(proxy.trim().split("\\s+")));
        }
        return args.toArray(new String[0]);
    }

    /**
     * done is written by the watcher thread and read by the loop. complete is read through isDone
     * by other threads. Both are volatile so each thread sees the other's writes.
     */
    private volatile boolean done = false;
    private volatile boolean complete = false;

    private String getJarPath(){
        return null;
    }
    /**
     * With start at 1000 and timeout 10000, this turns true once the clock passes 11000.
     */
    public boolean isTimedOut(long timeout) {
        return System.currentTimeMillis() > start + timeout;
    }

    private Process p = null;

    /**
     * Does nothing until a process has been launched. Otherwise it ends the process and blanks
     * both HTML fields on the page.
     */
    public void kill(){
        if (p !=null){
            p.destroyForcibly();
            if (sr.getWebPage() != null){
                html ="";
                sr.getWebPage().setRenderedHtml(html);
                sr.getWebPage().setHtml(html);
            }
        }
    }

    public void getHtml(String url, String ua, String proxy) {
        Long startTime = System.currentTimeMillis();
        Long endTime = null;

        StringBuilder sb = new StringBuilder();
        try {
            // Returns before any process is launched, so complete stays false.
            if (url == null || ua == null || url.trim().isEmpty() || ua.trim().isEmpty()) {
                return;
            }
            String[] command = getCommandArgs(getJarPath(), url, ua, proxy);

            // Kept in a field so that kill(), which the loop calls, can reach the process.
            p = Runtime.getRuntime().exec(command);

            // stops the read loop once the process exits or 30 seconds pass
            Thread waiter = new Thread() {

                public void run() {
                    try {
                        p.waitFor(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        //ignore
                    }
                    done = true;
                }
            };
            waiter.start();
            try {

                endTime = System.currentTimeMillis();
                BufferedReader is = new BufferedReader(
                        new InputStreamReader(p.getInputStream()));

                String line = null;
                boolean found = false;
                Double ttfb = null;

                // The flags are checked only between lines, and readLine still blocks until the
                // process writes a line or closes its output. The end-marker line is appended
                // before found stops the loop.
                while (!done && !found && (line = is.readLine()) != null) {
                    if (CoraContext.aborted) {
                        kill();
                        sb.setLength(0);
                        break;
                    }
                    // On abort or timeout the buffer is cleared, so the stored HTML becomes empty.
                    if (isTimedOut(getTimeout())) {
                        LogUtil.error("chrome requests #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out.");
                        kill();
                        sb.setLength(0);
                        break;
                    } else {
                        sb.append(line).append("\n");
                        if (line.contains("#### incognito - end ####")) {
                            found = true;
                        }
                        if (ttfb == null) {
                            // Seconds from the call's start to the first line read.
                            ttfb = (System.currentTimeMillis() - startTime) / 1000.0;
                        }
                    }
                }

                Double renderTime = (endTime - startTime) / 1000.0;

                html = sb.toString();

                String bench = "[ " + html.length() + " bytes ] ttfb: " + CoraContext.df.format(renderTime) + "  render: " + CoraContext.df.format(renderTime);
                // If the process printed a text between bench markers, that text replaces the
                // default summary in the log line.
                Pattern p = Pattern.compile("#### bench: (.*?) ####", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
                Matcher m = p.matcher(html);
                if (m.find()) {
                    bench = m.group(1);
                }

                // For output "log\n#### incognito - start ####<html>..</html>#### incognito - end
                // ####\n", these two splits leave "<html>..</html>".
                if (html.contains("#### incognito - start ####")) {
                    html = html.split("#### incognito - start ####", 2)[1];
                }
                if (html.contains("#### incognito - end ####")) {
                    html = html.split("#### incognito - end ####", 2)[0];
                }
                if (sr != null && sr.getWebPage() != null) {


                    sr.getWebPage().setRenderedHtml(html);
                    sr.getWebPage().setHtml(html);
                    // If the URL cannot be parsed, the exception is swallowed. The HTML is already
                    // stored, but the remaining fields are left unset.
                    try {
                        URL u = new URL(sr.getUrl());
                        sr.getWebPage().setUrlPath(u.getPath());
                        sr.getWebPage().setFinalUrl(sr.getUrl());
                        sr.getWebPage().setSearchResult(sr);
                        sr.getWebPage().setDateRequested(new Date());
                        sr.getWebPage().setPageByteSize(html.length());
                        sr.getWebPage().setRequestUrl(sr.getUrl());
                        sr.getWebPage().setDocumentName(u.getFile());
                        sr.getWebPage().setDomainName(u.getHost());
                        sr.getWebPage().setTld(TLD.matchTLD(u.getHost()));
                        sr.getWebPage().setQueryString(u.getQuery());
                        sr.getWebPage().setProtocol(u.getProtocol());
                        sr.getWebPage().setLoadTimeMillis(endTime - startTime);
                        sr.getWebPage().setHostName(u.getHost());
                        // Every page that reaches this point is recorded with code 200.
                        sr.getWebPage().setFinalResponseCode(200);
                    }
                    catch (Exception e){
                    }
                }
                LogUtil.highlight("remote chrome #" + sr.getOrdinal() + "  " + sr.getUrl() + "  " + bench);
                if (html.length() < 1000) {
                }
                complete=true;

            } catch (Exception e) {
                // An exception here skips complete=true, so isDone stays false.
                LogUtil.error("ChromeRemote Error", e);
            }

        } catch (Exception e) {
            LogUtil.error("chrome remote error", e);
        }
    }

}
