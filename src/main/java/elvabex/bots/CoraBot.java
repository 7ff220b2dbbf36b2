/*
 * Fetches the URL of one SearchResult and fills a WebPage with the request, the redirect chain,
 * the parts of the final host and path, the response body or an error flag, and off-page counts
 * from OffPageUtil. start passes the result's URL to get and attaches the SearchResult to the page
 * it returns; status moves from 0 to 1 once get finishes, so callers can poll it. get follows
 * redirects by hand, one connection per hop, in two near-identical branches for https and for
 * every other URL. Each stage checks CoraContext.aborted and returns null once it is set, leaving
 * status unchanged.
 */
package elvabex.bots;

import elvabex.CoraContext;
import elvabex.model.Redirect;
import elvabex.model.SearchResult;
import elvabex.model.UserAgent;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.NetUtil;
import elvabex.util.OffPageUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TLD;
import elvabex.util.UserAgentUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CoraBot {

   /**
    * Matches a dot followed by one to seven letters or digits at the very end of the input; get
    * applies it to the final URL's file with the query string cut off and stores group 1 as the
    * document extension.
    */
   public static final Pattern patternDocumentExtension = Pattern.compile("\\.([a-zA-Z0-9]){1,7}$", Pattern.MULTILINE | Pattern.DOTALL);
   /**
    * Both redirect loops run while redirects <= MAX_REDIRECTS, so with 5 they follow up to 6 hops
    * (redirects 0 through 5) before giving up.
    */
   public static final int MAX_REDIRECTS = 5;
   public static Boolean sslChecksDisabled = false;

   /**
    * 0 from construction until get completes, then 1; an abort that makes get return null leaves
    * it at 0.
    */
   private int status;

   public int getStatus() {
      return status;
   }

   public void setStatus(int input) {
      this.status = input;
   }

   private WebPage webpage;
   private SearchResult searchResult;

   public WebPage getWebpage() {
      return webpage;
   }

   public SearchResult getSearchResult() {
      return this.searchResult;
   }

   /**
    * The bot does nothing until start is called; webpage stays null until then.
    */
   public CoraBot(SearchResult searchResult) {
      this.status = 0;
      this.webpage = null;
      this.searchResult = searchResult;
   }

   /**
    * If get returns null because of an abort, webpage becomes null and no SearchResult is
    * attached.
    */
   public void start() {

      if (CoraContext.aborted) {
         return;
      }

      webpage = get(searchResult.getUrl());
      if (webpage != null) {
         webpage.setSearchResult(searchResult);
      }
   }

   private static void disableTLSVerification() {

      // Create a trust manager that does not validate certificate chains
      final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
         @Override
         public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return null;
         }

         @Override
         public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
         }

         @Override
         public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
         }
      }};

      // Install the all-trusting trust manager
      try {
         SSLContext sc = SSLContext.getInstance("TLS");
         sc.init(null, trustAllCerts, new java.security.SecureRandom());
         HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
         sslChecksDisabled = true;
      } catch (KeyManagementException e) {
         e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
   }

   private static void disableSSLVerification() {
      try {
         // Create a trust manager that does not validate certificate chains
         TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
               return null;
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) {
            }
         }};

         // Install the all-trusting trust manager
         SSLContext sc;
         sc = SSLContext.getInstance("SSL");
         sc.init(null, trustAllCerts, new java.security.SecureRandom());
         HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

         // Create all-trusting host name verifier
         HostnameVerifier allHostsValid = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
               return true;
            }
         };

         // Install the all-trusting host verifier
         HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
         sslChecksDisabled = true;
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (KeyManagementException e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns null only on abort; in every other case it returns a page, possibly with just the
    * request fields and an error flag, and sets status to 1.
    */
   public WebPage get(String url) {

      if (CoraContext.aborted) {
         return null;
      }

      WebPage page = new WebPage();
      page.setRequestUrl(url);
      page.setDateRequested(new java.util.Date());

      // An empty or blank URL yields a page holding only the request URL and date, and skips the
      // off-page lookups below.
      if (url == null || url.trim().isEmpty()) {
         LogUtil.error("CORABOT Error! URL was null!!!!!!!!!!!!!!!!!!!!!!!!");
         status = 1;
         return page;
      }

/////////////////https///////////////////////////////////////////////////
      if (url.startsWith("https:")) {

         // Only URLs starting with the exact lowercase "https:" enter this branch; any other
         // string, including "HTTPS:", goes to the plain http branch.
         try {
            // Start of the interval stored as loadTimeMillis, so it covers connecting, every
            // redirect hop, the IP lookup and reading the body.
            long start = System.currentTimeMillis();
            URL theURL = new URL(url);

            // Each call installs a fresh CookieManager as the process-wide default, so cookies are
            // not carried from one call of get to the next and the handler is shared with any
            // other connection opened afterwards.
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);

            if (CoraContext.aborted) {
               return null;
            }
            HttpsURLConnection con = (HttpsURLConnection) theURL.openConnection();
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);

            if (CoraContext.aborted) {
               return null;
            }
            // Redirects are not followed by the connection so the loop below can record every hop
            // in the redirect chain.
            con.setInstanceFollowRedirects(false);

            if (PrefsUtil.getRandomizeUserAgent()) {
               UserAgent ua = UserAgentUtil.getRandomDesktopAgent();
               con.setRequestProperty("User-Agent", ua.getValue());
            } else {
               con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
            }

            con.connect();

            if (CoraContext.aborted) {
               return null;
            }
            int responseCode = con.getResponseCode();

            if (CoraContext.aborted) {
               return null;
            }
            // The first chain entry is the requested URL with code 0, meaning no response led to
            // it.
            page.getRedirectChain().add(new Redirect(0, url));
            String finalUrl = url;
            int redirects = 0;

            // Each pass reads the Location of the current 3xx response, records it and opens a new
            // connection to it; a 3xx still left after the loop ends means the limit was hit.
            while (responseCode >= 300 && responseCode < 400 && redirects <= MAX_REDIRECTS) {

               if (CoraContext.aborted) {
                  return null;
               }

               String location = con.getHeaderField("Location");

               if (!location.startsWith("http")) {
                  location = new URL(con.getURL(), location).toString();
               }

               page.getRedirectChain().add(new Redirect(responseCode, location));

               URL u = null;

               // When the location cannot be parsed, u stays null, con and responseCode do not
               // change, and the same location is recorded again on every pass until the limit
               // ends the loop with a 3xx code.
               try {
                  u = new URL(location);
               } catch (Exception e) {

               }

               if (u != null) {
                  // A redirect to a non-https location restarts as a fresh call to get, whose
                  // page, with its own new chain, is returned instead of this one.
                  if (!location.toLowerCase().startsWith("https")) {
                     return get(location);
                  }

                  con = (HttpsURLConnection) new URL(location).openConnection();
                  con.setInstanceFollowRedirects(false);
                  con.connect();
                  responseCode = con.getResponseCode();
                  finalUrl = location;
               } else {
                  LogUtil.error("Bad URL in SERPs: " + url + " --redirecting to-->" + location);
               }
               redirects++;
            }

            // When any hop was followed, the final URL is appended once more with the final
            // response code; e.g. A redirecting to B gives the chain (0, A), (301, B), (200, B).
            if (!finalUrl.equals(url)) {
               page.getRedirectChain().add(new Redirect(responseCode, finalUrl));
            }

            if (CoraContext.aborted) {
               return null;
            }
            // Everything below uses the URL reached after redirects, not the requested one.
            page.setFinalUrl(finalUrl);
            page.setFinalResponseCode(responseCode);
            URL finalURL = new URL(finalUrl);
            String host = finalURL.getHost();

            String tld = TLD.matchTLD(host);
            String subdomain = host.replaceAll(tld + "$", "");
            String[] subdomainParts = subdomain.split("\\.");

            String domain = "";

            if (subdomainParts.length > 0) {
               domain = subdomainParts[subdomainParts.length - 1] + tld;
            } else {
               domain = host;
            }
            subdomain = host.replaceAll("\\.?" + domain + "$", "");

            page.setTld(tld);
            page.setSubdomain(subdomain);
            page.setDomainName(domain);
            page.setHostName(host);
            // The IP address comes from a lookup of the final host, not from the connection
            // itself.
            page.setIpAddress(NetUtil.ipLookup(host));
            page.setQueryString(finalURL.getQuery());
            page.setProtocol(finalURL.getProtocol());
            // getFile keeps the query, so "/dir/page.html?q=1" gives the document name
            // "page.html?q=1"; a bare "/" path gives an empty name.
            String file = finalURL.getFile();

            if (file.equals("/")) {
               file = "";
            }

            file = file.replaceAll(".*\\/", "");
            page.setDocumentName(file);
            page.setUrlPath(finalURL.getPath());

            Matcher m = patternDocumentExtension.matcher(finalURL.getFile().replaceAll("\\?.*", ""));
            if (m.find()) {
               page.setDocumentExtension(m.group(1));
            }

            // With the chain built as above, a page with no redirects has a chain of size 1 and
            // gets 0, and the A-to-B example gives 2.
            if ((page.getRedirectChain().size() - 1) > 0) {
               page.setNumberOfRedirects(page.getRedirectChain().size() - 1);
            } else {
               page.setNumberOfRedirects(0);
            }

            // Reaching here with a 3xx code means the loop stopped on its hop limit, whether from
            // a real loop or from a repeated unparsable location.
            if (responseCode >= 300 && responseCode < 400) {
               //redirect loop detected
               LogUtil.error("Redirect Limit Exceeded: " + url);
               page.setRedirectLimitExceeded(true);
            } else if (responseCode >= 400 && responseCode < 500) {
               // For a 4xx response each header is logged at debug level before the page is
               // flagged as an access error.
               Map<String, List<String>> map = con.getHeaderFields();

               for (String key : map.keySet()) {
                  LogUtil.debug("HEADER: " + key + ": " + String.join(",", map.get(key)));
               }

               // The error body, if any, is read to the end and each line discarded.
               InputStream input = con.getErrorStream();
               if (input != null) {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                  for (String msg; (msg = reader.readLine()) != null;) {

                  }
               }

               LogUtil.error(responseCode + " Error: " + url);
               page.setAccessError(true);
            } else if (responseCode >= 500 && responseCode < 600) {
               Map<String, List<String>> map = con.getHeaderFields();

               for (String key : map.keySet()) {
                  LogUtil.debug("HEADER: " + key + ": " + String.join(",", map.get(key)));
               }
               InputStream input = con.getErrorStream();
               if (input != null) {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                  for (String msg; (msg = reader.readLine()) != null;) {

                  }
               }
               LogUtil.error(responseCode + " Error: " + url);
               page.setServerError(true);
            } else if (responseCode >= 200 && responseCode < 300) {

               // The charset is taken from the first "charset=" parameter after removing spaces,
               // e.g. "text/html; charset=UTF-8" gives "UTF-8"; a missing Content-Type header
               // makes getContentType null and the split throws into the outer catch.
               page.setContentType(con.getHeaderField("Content-Type"));
               page.setServerHeader(con.getHeaderField("Server"));

               for (String param : page.getContentType().replace(" ", "").split(";")) {
                  if (param.startsWith("charset=")) {
                     page.setCharset(param.split("=", 2)[1]);
                     break;
                  }
               }

               String html = "";

               // Without a charset parameter the content type must equal one of the four text
               // types exactly here; "text/html;foo=bar" is treated as a binary document and no
               // body is read.
               if (page.getCharset() == null) {
                  if (!"text/html".equals(page.getContentType())
                          && !"text/css".equals(page.getContentType())
                          && !"application/javascript".equals(page.getContentType())
                          && !"text/javascript".equals(page.getContentType())) {
                     LogUtil.error("Binary Document: " + url);
                     page.setBinaryDocumentError(true);
                  } else {
                     InputStream response = con.getInputStream();
                     // Inside this branch the charset is always null, so the body is decoded as
                     // UTF8.
                     String charset = (page.getCharset() == null) ? "UTF8" : page.getCharset();

                     // "UTF-8" in any letter case is rewritten to the Java name "UTF8"; other
                     // charset names go to InputStreamReader as they are.
                     if ("UTF-8".equalsIgnoreCase(charset)) {
                        charset = "UTF8";
                     }

                     try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset))) {
                        for (String line; (line = reader.readLine()) != null;) {
                           // Each line has every run of whitespace collapsed to one space, is
                           // trimmed and gets "\n" appended, so "  <p>\tHi </p> " is stored as
                           // "<p> Hi </p>\n".
                           html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
                        }

                        page.setHtml(html);
                        page.setRenderedHtml(html);
                        // The stored size is the char length of the normalized text, not the count
                        // of bytes received.
                        page.setPageByteSize(html.length());
                        long stop = System.currentTimeMillis();
                        page.setLoadTimeMillis((stop - start));
                     }
                  }
               } else {
                  // Here the header gave a charset; a name InputStreamReader does not support
                  // throws into the outer catch, leaving the page without HTML.
                  InputStream response = con.getInputStream();
                  String charset = (page.getCharset() == null) ? "UTF8" : page.getCharset();

                  if ("UTF-8".equalsIgnoreCase(charset)) {
                     charset = "UTF8";
                  }

                  try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset))) {
                     for (String line; (line = reader.readLine()) != null;) {
                        html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
                     }

                     page.setHtml(html);
                     page.setRenderedHtml(html);
                     page.setPageByteSize(html.length());
                     long stop = System.currentTimeMillis();
                     page.setLoadTimeMillis((stop - start));
                  }
               }
            } else {
               LogUtil.error("Unhandled Server Response: " + url);
               // Codes outside 200 to 599, such as 1xx or the -1 HttpURLConnection returns when
               // the response is not valid HTTP, end up here.
               page.setUnhandledServerResponseError(true);
            }
         } catch (Exception e) {
            // Errors are reported to CoraContext and logged, then the page is returned with
            // whatever fields were set before the failure; the off-page lookups still run if the
            // final URL was already set.
            CoraContext.handleExceptionState();
            LogUtil.error("URL: " + url + "\nCoraBot:", e);
         }
      } else {
/////////////////http///////////////////////////////////////////////////

         try {
            // This branch mirrors the https one, except that the User-Agent is also sent on every
            // redirect hop, the loop has no abort check, and https locations are followed here
            // rather than restarting get.
            long start = System.currentTimeMillis();
            URL theURL = new URL(url);

            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);

            if (CoraContext.aborted) {
               return null;
            }
            HttpURLConnection con = (HttpURLConnection) theURL.openConnection();
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setInstanceFollowRedirects(false);

            if (CoraContext.aborted) {
               return null;
            }

            if (PrefsUtil.getRandomizeUserAgent()) {
               UserAgent ua = UserAgentUtil.getRandomDesktopAgent();
               con.setRequestProperty("User-Agent", ua.getValue());
            } else {
               con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
            }

            if (CoraContext.aborted) {
               return null;
            }
            con.connect();

            if (CoraContext.aborted) {
               return null;
            }
            int responseCode = con.getResponseCode();

            if (CoraContext.aborted) {
               return null;
            }
            // Only this branch logs the first response code at debug level.
            LogUtil.debug("http - " + responseCode + ": " + url);
            page.getRedirectChain().add(new Redirect(0, url));
            String finalUrl = url;

            int redirects = 0;

            // Same hop limit and Location handling as the https loop; the cast to
            // HttpURLConnection also covers https locations, since HttpsURLConnection extends it.
            while (responseCode >= 300 && responseCode < 400 && redirects <= MAX_REDIRECTS) {
               String location = con.getHeaderField("Location");

               if (!location.startsWith("http")) {
                  location = new URL(con.getURL(), location).toString();
               }

               page.getRedirectChain().add(new Redirect(responseCode, location));

               URL u = null;

               try {
                  u = new URL(location);
               } catch (Exception e) {

               }

               if (u != null) {
                  // The new hop gets the same User-Agent choice as the first request.
                  con = (HttpURLConnection) new URL(location).openConnection();
                  con.setInstanceFollowRedirects(false);

                  if (PrefsUtil.getRandomizeUserAgent()) {
                     UserAgent ua = UserAgentUtil.getRandomDesktopAgent();
                     con.setRequestProperty("User-Agent", ua.getValue());
                  } else {
                     con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                  }

                  con.connect();
                  responseCode = con.getResponseCode();
                  finalUrl = location;
               } else {
                  LogUtil.error("Bad URL in SERPs: " + url + " --redirecting to-->" + location);
               }
               redirects++;
            }

            if (!finalUrl.equals(url)) {
               page.getRedirectChain().add(new Redirect(responseCode, finalUrl));
            }

            page.setFinalUrl(finalUrl);
            page.setFinalResponseCode(responseCode);
            URL finalURL = new URL(finalUrl);
            String host = finalURL.getHost();

            String tld = TLD.matchTLD(host);
            String subdomain = host.replaceAll(tld + "$", "");
            String[] subdomainParts = subdomain.split("\\.");

            String domain = "";

            if (subdomainParts.length > 0) {
               domain = subdomainParts[subdomainParts.length - 1] + tld;
            } else {
               domain = host;
            }
            subdomain = host.replaceAll("\\.?" + domain + "$", "");

            page.setTld(tld);
            page.setSubdomain(subdomain);
            page.setDomainName(domain);
            page.setHostName(host);
            page.setIpAddress(NetUtil.ipLookup(host));
            page.setQueryString(finalURL.getQuery());
            page.setProtocol(finalURL.getProtocol());
            String file = finalURL.getFile();

            if (file.equals("/")) {
               file = "";
            }

            file = file.replaceAll(".*\\/", "");
            page.setDocumentName(file);
            page.setUrlPath(finalURL.getPath());

            Matcher m = patternDocumentExtension.matcher(finalURL.getFile().replaceAll("\\?.*", ""));
            if (m.find()) {
               page.setDocumentExtension(m.group(1));
            }

            if ((page.getRedirectChain().size() - 1) > 0) {
               page.setNumberOfRedirects(page.getRedirectChain().size() - 1);
            } else {
               page.setNumberOfRedirects(0);
            }

            // Same 3xx meaning as in the https branch: the redirect limit was reached.
            if (responseCode >= 300 && responseCode < 400) {
               //redirect loop detected
               LogUtil.error("Redirect Limit Exceeded: " + url);
               page.setRedirectLimitExceeded(true);
            } else if (responseCode >= 400 && responseCode < 500) {
               Map<String, List<String>> map = con.getHeaderFields();

               for (String key : map.keySet()) {
                  LogUtil.debug("HEADER: " + key + ": " + String.join(",", map.get(key)));
               }

               InputStream input = con.getErrorStream();
               if (input != null) {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                  for (String msg; (msg = reader.readLine()) != null;) {

                  }
               }
               LogUtil.error(responseCode + " Error: " + url);
               page.setAccessError(true);
            } else if (responseCode >= 500 && responseCode < 600) {
               // The server-error flag is set before the headers and error body are handled, so it
               // is kept even if that handling throws into the outer catch.
               page.setServerError(true);
               Map<String, List<String>> map = con.getHeaderFields();

               for (String key : map.keySet()) {
                  LogUtil.debug("HEADER: " + key + ": " + String.join(",", map.get(key)));
               }
               InputStream input = con.getErrorStream();
               if (input != null) {
                  InputStreamReader isr = new InputStreamReader(input);

                  if (isr != null) {
                     BufferedReader reader = new BufferedReader(isr);
                     if (reader != null) {
                        // Errors while reading the error body are logged here and do not reach the
                        // outer catch, so the 5xx log line below is still written.
                        try {
                           for (String msg; (msg = reader.readLine()) != null;) {

                           }
                        } catch (Exception e) {
                           LogUtil.error("BOGUS", e);
                        }
                     }
                  }
               }
               LogUtil.error(responseCode + " Error: " + url);
            } else if (responseCode >= 200 && responseCode < 300) {

               page.setContentType(con.getHeaderField("Content-Type"));
               page.setServerHeader(con.getHeaderField("Server"));

               for (String param : page.getContentType().replace(" ", "").split(";")) {
                  if (param.startsWith("charset=")) {
                     page.setCharset(param.split("=", 2)[1]);
                     break;
                  }
               }

               String html = "";

               if (page.getCharset() == null) {
                  // Unlike the https branch, this test uses contains, so a content type such as
                  // "text/html;foo=bar" without a charset is read as text.
                  if (!page.getContentType().contains("text/html")
                          && !page.getContentType().contains("text/css")
                          && !page.getContentType().contains("application/javascript")
                          && !page.getContentType().contains("text/javascript")) {
                     LogUtil.error("Binary Document: " + url);
                     page.setBinaryDocumentError(true);
                  } else {
                     InputStream response = con.getInputStream();
                     // Inside this branch the charset is always null, so the body is decoded as
                     // UTF8; with a header charset the name goes to InputStreamReader unchanged,
                     // with no rewrite of "UTF-8".
                     try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, page.getCharset() == null ? "UTF8" : page.getCharset()))) {
                        for (String line; (line = reader.readLine()) != null;) {
                           html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
                        }

                        page.setHtml(html);
                        page.setRenderedHtml(html);
                        page.setPageByteSize(html.length());
                        long stop = System.currentTimeMillis();
                        page.setLoadTimeMillis((stop - start));
                     }
                  }
               } else {
                  InputStream response = con.getInputStream();
                  try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, page.getCharset() == null ? "UTF8" : page.getCharset()))) {
                     for (String line; (line = reader.readLine()) != null;) {
                        html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
                     }

                     // Same HTML, size and load-time results as in the https branch.
                     page.setHtml(html);
                     page.setRenderedHtml(html);
                     page.setPageByteSize(html.length());
                     long stop = System.currentTimeMillis();
                     page.setLoadTimeMillis((stop - start));
                  }
               }
            } else {
               // Codes outside 200 to 599, including -1 for a response that is not valid HTTP, are
               // flagged as unhandled.
               LogUtil.error("Unhandled Server Response: " + url);
               page.setUnhandledServerResponseError(true);
            }
         } catch (Exception e) {
            CoraContext.handleExceptionState();
            LogUtil.error("URL: " + url + "\nCoraBot:", e);
         }
      }

      // Off-page counts are fetched only when a final URL was set, which happens only once the
      // redirect loop has finished without an exception.
      try {
         if (page.getFinalUrl() != null) {
            // The tweet and plus-one counts use the full final URL, while the Bing page count uses
            // only the host name.
            Integer tweetCount = OffPageUtil.getTweetCount(page.getFinalUrl());
            page.setTwitterTweetCount(tweetCount);
            Integer plusOnes = OffPageUtil.getGooglePlusCount(page.getFinalUrl());
            page.setGooglePlusOneCount(plusOnes);
            Integer bingPages = OffPageUtil.getBingNumberOfPages(page.getHostName());
            page.setBingPageCount(bingPages);

            // The three backlink counts for the host, the domain and the URL are fetched only when
            // this preference is on.
            if (PrefsUtil.getPoorPerformingDatasources()) {
               Integer hostnameGoogleBacklinks = OffPageUtil.getGoogleBacklinkCount(page.getHostName());
               Integer domainGoogleBacklinks = OffPageUtil.getGoogleBacklinkCount(page.getDomainName());
               Integer urlGoogleBacklinks = OffPageUtil.getGoogleBacklinkCount(page.getFinalUrl());
               page.setDomainGoogleBacklinkCount(domainGoogleBacklinks);
               page.setHostnameGoogleBacklinkCount(hostnameGoogleBacklinks);
               page.setUrlGoogleBacklinkCount(urlGoogleBacklinks);
            }
         }
      } catch (Exception e) {
         // A failure in any lookup stops the rest of them, but the page is still returned with the
         // counts already set.
         LogUtil.error("CoraBot OffPage Collection Error: ", e);
         CoraContext.handleExceptionState();
      }
      // Reached after a fetch error as well as after success, so a status of 1 only means get has
      // finished.
      status = 1;
      return page;
   }

}
