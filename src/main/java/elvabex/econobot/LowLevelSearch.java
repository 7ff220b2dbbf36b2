/*
 * Fetches one HTTPS page through an authenticated HTTP proxy and, when the response is 2xx text,
 * reads it into a whitespace-collapsed string that it hands to a mobile or desktop result parser.
 * Callers set the url, proxy, search, index and user agent through setters before run. Run then
 * fills in response codes, host, content type, charset, html, size and timings, which callers read
 * back through getters. The class can run as a JavaFX Task, whose call delegates to run, or as a
 * plain Runnable. JVM-wide proxy properties and the default Authenticator are set for the request
 * and cleared afterwards, under a static lock shared by every instance.
 */
package elvabex.econobot;

import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.ChromeUtil;
import elvabex.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.util.List;

import javafx.concurrent.Task;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.codec.binary.Base64;

public class LowLevelSearch extends Task<Void> implements Runnable {
    
    /**
     * Returns no value; every result stays in the fields that the getters expose.
     */
    @Override
    public Void call() throws Exception {
        run();
        return null;
    }
    /**
     * Passed unchanged to the result parser and not otherwise read by run.
     */
    private Search search = null;
    public Search getSearch() {
         return this.search;
    }
    public void setSearch(Search input) {
         this.search = input;
    }
    /**
     * Only stored and returned here; run does not read it.
     */
    private String queueLine = "";
    public String getQueueLine() {
        return this.queueLine;
    } 
    public void setQueueLine(String input) {
        this.queueLine = input;
    }
    /**
     * Country, language, near and search terms are held for callers only; run does not read any of
     * them.
     */
    private String country = null;
    private String language = null;
    private String near = null;
    private String searchTerms = null;
    public String getCountry() {
        return this.country;
    }
    public String getLanguage() {
        return this.language;
    }
    public String getNear() {
        return this.near;
    }
    public String getSearchTerms() {
        return this.searchTerms;
    }
    public void setNear(String input) {
        this.near = input;
    }
    public void setCountry(String input) {
        this.country = input;
    }
    public void setLanguage(String input) {
        this.language = input;
    }
    public void setSearchTerms(String input) {
        this.searchTerms = input;
    }
    /**
     * Chooses the parser. "Mobile", compared ignoring case, selects the mobile parser; any other
     * value, null included, selects the desktop parser.
     */
    private String index = null;
    public String getIndex() {
        return this.index;
    }
    public void setIndex(String input) {
        this.index = input;
    }
    /**
     * Sent as the User-Agent header unless setUserAgent replaces it before run.
     */
    private String userAgent = 
        "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";
    /**
     * Must be set before run, because its host, port, login and password are all read. The port is
     * a string parsed with Integer.valueOf, and a bad value throws into run's catch.
     */
    private ProxyRecord proxy = null;
    private String html = "";
    /**
     * Stays empty unless the Content-Type header carries a charset parameter.
     */
    private String charset = "";
    private String contentType = "";
    private String host = "";
    private String url = null;
    private String finalUrl = null;
    /**
     * Both timings stay -1 if run returns early for a non-https url or fails before reaching the
     * point where each one is set.
     */
    private long TTFB = -1;
    private long timeToStartRender = -1;
    /**
     * Stays 0 until the response headers have been read.
     */
    private int responseCode = 0;
    private int finalResponseCode = 0;
    private boolean redirectLimitExceeded = false;
    /**
     * The redirect loop keeps going while redirects <= 5, so it makes at most six passes for
     * values 0 through 5.
     */
    private static final int MAX_REDIRECTS = 5;
    private static Boolean sslChecksDisabled = false;
    /**
     * Static, so runs of all instances in the JVM are serialised while they hold the system proxy
     * settings.
     */
    private static final Object SYSTEM_PROXY_LOCK = new Object();
    /**
     * Set from html.length(), so it counts characters of the normalised text, including the added
     * newlines.
     */
    private Integer pageByteSize = 0;
    public ProxyRecord getProxy() {
        return this.proxy;
    }
    public String getFinalUrl() { return this.finalUrl; }
    public String getUrl() {
        return this.url;
    }
    public String getHtml() {
        return this.html;
    }
    public String getCharset() {
        return this.charset;
    } 
    public String getContentType() {
        return this.contentType;
    } 
    public String getHost() {
        return this.host;
    }
    public long getTTFB() {
        return this.TTFB;
    }
    public long getTimeToStartRender() {
        return this.timeToStartRender;
    }  
    public Integer getPageByteSize() {
        return this.pageByteSize;
    }
    public boolean getRedirectLimitExceeded() {
        return this.redirectLimitExceeded;
    }
    public int getResponseCode() {
        return this.responseCode;
    } 
    public int getFinalResponseCode() {
        return this.finalResponseCode;
    }
    public String getUserAgent() {
        return this.userAgent;
    } 
    public void setPageByteSize(Integer input) {
        this.pageByteSize = input;
    }
    public void setTTFB(long input) {
        this.TTFB = input;
    }
    public void setTimeToStartRender(long input) {
        this.timeToStartRender = input;
    }  
    public void setProxy(ProxyRecord input) {
        this.proxy = input;
    }
    public void setHtml(String input) {
        this.html = input;
    }
    public void setCharset(String input) {
        this.charset = input;
    }
    public void setContentType(String input) {
        this.contentType = input;
    } 
    public void setRedirectLimitExceeded(boolean input) {
        this.redirectLimitExceeded = input;
    }
    public void setResponseCode(int input) {
        this.responseCode = input;
    }
    public void setFinalResponseCode(int input) {
        this.finalResponseCode = input;
    }
    public void setHost(String input) {
        this.host = input;
    }
    public void setUrl(String input) {
        this.url = input;
    }
    public void setFinalUrl(String input) {
        this.finalUrl = input;
    }
    public void setUserAgent(String input) {
        this.userAgent = input;
    }
    @Override
    public void run() {
        // only https requests are handled
        if(!this.url.startsWith("https:"))
            return;
        // The lock spans setSystemProxy, the request and the finally block's cleanup, so no other
        // instance can swap the JVM proxy settings partway through a request.
        synchronized (SYSTEM_PROXY_LOCK) {
        try {
            // A single start time serves both TTFB and the time to start render.
            long start = System.currentTimeMillis(); 
            URL theURL = new URL(url);
            
            // A new, empty CookieManager replaces the JVM-wide default on each run, so cookies
            // from earlier runs are not sent.
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);
            // setSystemProxy changes JVM-wide properties and the default Authenticator. The
            // finally block always clears them, and runs hold a shared lock so instances do not
            // overwrite each other's settings.
            setSystemProxy();
            // The proxy is passed explicitly to openConnection as well as being set in the system
            // properties.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.getProxy().getHost(), 
            Integer.valueOf(this.getProxy().getPort())));
            HttpsURLConnection con = (HttpsURLConnection) theURL.openConnection(proxy);
            // Builds Basic credentials from "login:password"; for example, login "a" and password
            // "b" give "a:b", which encodes to "YTpi". getBytes uses the platform default charset.
            String encoded = new String(Base64.encodeBase64((this
                            .getProxy().getLogin() + ":" + this.getProxy()
                            .getPassword()).getBytes()));
            con.setRequestProperty("Proxy-Authorization", "Basic " + encoded);
            // Timeouts are 10 s to connect and 20 s per read; exceeding either throws into the
            // catch below.
            con.setConnectTimeout(10000);
            con.setReadTimeout(20000);
            // The connection follows redirects itself, so a 3xx code seen here is one it did not
            // follow.
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("User-Agent", this.getUserAgent());
            con.connect();
            // Blocks until the status line arrives, through the proxy.
            responseCode = con.getResponseCode();
            int redirects = 0;
            String finalUrl = url;
            // The loop body changes neither responseCode nor finalUrl. A 3xx code therefore logs
            // once for each redirects value from 0 to 5, and finalUrl stays equal to url.
            while(responseCode >= 300 && responseCode < 400 && redirects <= MAX_REDIRECTS) {
                LogUtil.error("Unexpected Redirect Result");
                redirects++;
            }
            this.setFinalUrl(finalUrl);
            this.setFinalResponseCode(responseCode);
            
            URL finalURL = new URL(finalUrl);
            // The host comes from finalUrl, which here is the requested url.
            this.host = finalURL.getHost();
                    
            long stop = System.currentTimeMillis();
            // TTFB covers URL parsing, proxy connection, TLS setup and the status line.
            this.setTTFB(stop - start);
            if(responseCode >= 300 && responseCode < 400) {
                LogUtil.error("Redirect Limit Exceeded: " + this.url);
                // This is the only branch that sets the flag, and only for a 3xx code that was
                // still in place after the loop.
                this.setRedirectLimitExceeded(true);
            }
            else if(responseCode >= 400 && responseCode < 500) {
                // A 403 and any other 4xx code log the same message; no body is read for either.
                if(403 == responseCode) {
                    LogUtil.error(responseCode + " Error: " + this.url);
                }
                else {
                    LogUtil.error(responseCode + " Error: " + this.url);
                }
            }
            else if(responseCode >= 500 && responseCode < 600) {
                LogUtil.error(responseCode + " Error: " + this.url);
            }
            else if(responseCode >= 200 && responseCode < 300) {
                // A missing Content-Type header gives null here, and the replace call on the next
                // line then throws into the outer catch.
                this.setContentType(con.getHeaderField("Content-Type"));
                // Spaces are removed before splitting. "text/html; charset=UTF-8" becomes
                // ["text/html", "charset=UTF-8"] and sets charset "UTF-8"; the limit of 2 keeps
                // any later '=' characters in the value.
                for(String param : this.getContentType().replace(" ", "").split(";")) {
                    if(param.startsWith("charset=")) {
                        this.setCharset(param.split("=", 2)[1]);
                        break;
                    }
                }
                // read the page into the html variable
                String html = "";
                if(this.getCharset() != null || "text/html".equals(this.getContentType())
                    || "text/css".equals(this.getContentType()) || "application/javascript".equals(this.getContentType())
                    || "text/javascript".equals(this.getContentType())) {
                    //has a charset, it is html, css or javascript, read and convert into string.
                    try (InputStream response = con.getInputStream();) {
                        // An empty charset (no charset parameter in the header) is read as
                        // UTF8.
                        String charset = (this.getCharset() == null || this.getCharset().isEmpty()) ? "UTF8" : this.getCharset();
                        // "UTF-8" in any letter case is mapped to Java's "UTF8" alias. Other names
                        // go to InputStreamReader unchanged, and an unsupported one throws
                        // UnsupportedEncodingException into the outer catch.
                        if("UTF-8".equalsIgnoreCase(charset)) {
                            charset = "UTF8";
                        }
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset));) {
                            for (String line; (line = reader.readLine()) != null;) {
                                // Each line has its whitespace runs collapsed to one space, is
                                // trimmed, and ends with "\n". For example, "  <a>\t\tb  " becomes
                                // "<a> b", and a blank line becomes an empty line.
                                html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
                            }
                            this.setHtml(html);
                            this.setPageByteSize(html.length());
                        }
                    }
                }
                else {
                    // Returns before the render time is set and before any parsing; the finally
                    // block still clears the system proxy.
                    LogUtil.error("Binary Document: " + this.url);
                    return;
                }
                //parse the page and log the number of results found
                stop = System.currentTimeMillis();
                // Measured from the same start as TTFB, through the end of the body read.
                long ttsr = (stop - start);
                this.setTimeToStartRender(ttsr);
                // Results are only counted for the log; they are not stored in any field.
                List<SearchResult> results = null;
                if("Mobile".equalsIgnoreCase(this.index)) {
                    results = ChromeUtil.parseMobileSearchResults(search, html, false);
                    if(results != null && results.size() > 0) {
                        LogUtil.highlight("Found " + results.size() + " mobile results.");
                    }
                }
                else {
                    results = ChromeUtil.parseDesktopSearchResults(search, html, false);
                    if(results != null && results.size() > 0) {
                        LogUtil.highlight("Found " + results.size() + " desktop results.");
                    }
                }
            }
            else {
                // Covers 1xx codes and any code outside 100 to 599.
                LogUtil.error("Unhandled Server Response: " + this.url);
            }
        }
        catch(Exception e) {
            // Any exception, including timeouts, URL errors and parser errors, is logged and not
            // rethrown; fields set before the failure keep their values.
            LogUtil.error("Bot.run():", e);
        } finally {
            // Runs while the lock is still held, so the system settings are cleared before another
            // instance can take the lock.
            unsetSystemProxy();
        }
        }
    }
    /**
     * Clears all eight proxy properties that setSystemProxy sets and removes the default
     * Authenticator, whoever installed them in the JVM. The last line reinstalls the current
     * default selector, leaving it unchanged. The method is public and does not take the lock
     * itself.
     */
    public void unsetSystemProxy() {
        //Wipe out the system-wide proxy settings.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.proxyUser");
        System.clearProperty("http.proxyPassword");
        System.clearProperty("https.proxyUser");
        System.clearProperty("https.proxyPassword");
        Authenticator.setDefault(null);
        ProxySelector.setDefault(ProxySelector.getDefault());
    }
    /**
     * Does nothing when proxy is null; run then fails at the explicit Proxy construction and logs
     * the exception.
     */
    public void setSystemProxy() {
            if (proxy != null) {
                    System.setProperty("http.proxyHost", proxy.getHost());
                    System.setProperty("http.proxyPort", proxy.getPort());
                    System.setProperty("https.proxyHost", proxy.getHost());
                    System.setProperty("https.proxyPort", proxy.getPort());
                    // Answers only proxy authentication requests; any other challenge, such as one
                    // from a server, gets null.
                    Authenticator.setDefault(new Authenticator() {
                            @Override
                            public PasswordAuthentication getPasswordAuthentication() {
                                   if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                                       return null;
                                   }
                                   return new PasswordAuthentication(proxy.getLogin(), proxy.getPassword()
                                                    .toCharArray());
                            }
                    });
                    System.setProperty("http.proxyUser", proxy.getLogin());
                    System.setProperty("http.proxyPassword", proxy.getPassword());
                    System.setProperty("https.proxyUser", proxy.getLogin());
                    System.setProperty("https.proxyPassword", proxy.getPassword());
                    ProxySelector.setDefault(ProxySelector.getDefault());
            }
    }
}
