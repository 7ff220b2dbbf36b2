package elvabex.econobot;

import elvabex.CoraContext;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.NetUtil;
import elvabex.util.PrefsUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.URL;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class LowLevelGet extends EconoTask implements Runnable {

	/**
	 * @return the searchResult
	 */
	public SearchResult getSearchResult() {
		return searchResult;
	}

	/*
	 * the search result to fetch; run() attaches a filled-in WebPage to it
	 */
	private SearchResult searchResult = null;

	/**
	 * set the search result object
	 * 
	 * @param input
	 */
	public void setSearchResult(SearchResult input) {
		this.searchResult = input;
	}

	private String userAgent = PrefsUtil.getNonGoogleUserAgent();
	private long TTFB = -1;
	private boolean redirectLimitExceeded = false;

	/*
	 * milliseconds from the start of the get until the body was read
	 */
	private long timeToStartRender = -1;

	/*
	 * the length of the html that was read
	 */
	private Integer pageByteSize = 0;

	/**
	 * number of milliseconds from the start of the get until the response code
	 * was received
	 * 
	 * @return
	 */
	public long getTTFB() {
		return TTFB;
	}

	public long getTimeToStartRender() {
		return timeToStartRender;
	}

	/**
	 * get the final page size in bytes
	 * 
	 * @return
	 */
	public Integer getPageByteSize() {
		return pageByteSize;
	}

	/**
	 * get the redirect limit exceeded
	 * 
	 * @return
	 */
	public boolean getRedirectLimitExceeded() {
		return redirectLimitExceeded;
	}

	/**
	 * get the user agent used in this get
	 * 
	 * @return
	 */
	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * set the page byte size
	 * 
	 * @param input
	 */
	public void setPageByteSize(Integer input) {
		this.pageByteSize = input;
	}

	/**
	 * set the time to first byte
	 * 
	 * @param input
	 */
	public void setTTFB(long input) {
		this.TTFB = input;
	}

	/**
	 * sets the time to the start of the render
	 * 
	 * @param input
	 */
	public void setTimeToStartRender(long input) {
		timeToStartRender = input;
	}

	/**
	 * check for done status
	 * 
	 * @return
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * set whether the redirect limit was exceeded
	 * 
	 * @param input
	 */
	public void setRedirectLimitExceeded(boolean input) {
		this.redirectLimitExceeded = input;
	}

	/**
	 * suffixPat is a pattern to pull the suffix (e.g. .avi, .jpg) out of a url
	 */
	private final Pattern suffixPat = Pattern.compile("(\\.[\\w\\d]+)$",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	private long start = System.currentTimeMillis();;

	/**
	 * check to see if an elapsed amount of time has passed since this started.
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean isTimedOut(long timeout) {
		// True once more than timeout milliseconds have passed since start; for example, start
		// 1000 and timeout 500 is timed out from 1501.
		return System.currentTimeMillis() > (start + timeout);
	}

	/**
	 * abort this instance
	 * 
	 */
	public void abort() {
		done = true;
		new Thread(this).interrupt();
	}

	@Override
	public void run() {
		/*
		 * Fetches the search result's url and fills in a WebPage with the
		 * response code, headers, html and url details.
		 */

		boolean useLowLevelGets = true;

		// Checked before setRunning(true), so an aborted context leaves this task never marked
		// running and not done.
		if (CoraContext.aborted)
			return;

		this.setRunning(true);
		WebPage webpage = new WebPage();
		this.searchResult.setWebPage(webpage);

		if ((this.searchResult != null) && (this.searchResult.getUrl() != null) && this.searchResult.getUrl().startsWith("https:")) {
			try {
				// Resetting the field here makes isTimedOut() and both timings on the https path
				// measure from the start of this get rather than from construction.
				start = System.currentTimeMillis();

				URL theURL = new URL(searchResult.getUrl());
				HttpsURLConnection con = null;
				if (useLowLevelGets) {
					/*
					 * set the cookie policy
					 */
					CookieManager cookieManager = new CookieManager();
					// This replaces the JVM-wide default cookie handler, giving each get a fresh,
					// empty cookie store shared with every other connection opened afterwards.
					CookieHandler.setDefault(cookieManager);

					/*
					 * turn off the jse proxy setting
					 */
					unsetSystemProxy();
					// The proxy properties are cleared before opening so this connection is made
					// without the JSE proxy; the properties are JVM-wide.
					con = (HttpsURLConnection) theURL.openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					con.setInstanceFollowRedirects(true);
					con.setRequestProperty("User-Agent", getUserAgent());

					con.connect();
					try {
						if (con != null)
							webpage.setFinalResponseCode(con.getResponseCode());
					} catch (Exception e) {
						LogUtil.discreetError("Discreet Error in LowLevelGet for " + theURL + " ", e);
						// A failure reading the status records 400, which sends the page down the
						// 4xx branch below.
						webpage.setFinalResponseCode(400); // just generic bad
															// error
					}
				} else {
					/*
					 * make simple pojo data without a connection
					 */
					webpage.setFinalUrl(searchResult.getUrl());
					webpage.setFinalResponseCode(0);
				}

				/*
				 * The connection follows redirects itself; a 3xx that is still
				 * left here is only logged.
				 */
				int redirects = 0;
				webpage.setFinalUrl(searchResult.getUrl()); // web page target
															// starts at ...
				if ((webpage.getFinalResponseCode() >= 300) && (webpage.getFinalResponseCode() < 400) && (redirects <= MAX_REDIRECTS)) {
					LogUtil.discreetError("Unexpected Redirect Result");
				}

				webpage.setHostName(theURL.getHost());
				long stop = System.currentTimeMillis();
				// TTFB is taken after connect() and the response code, so it includes connection
				// setup and the wait for the status line.
				setTTFB(stop - start);

				// Any 3xx still present after the connection followed redirects is treated as
				// exceeding the limit.
				if ((webpage.getFinalResponseCode() >= 300) && (webpage.getFinalResponseCode() < 400)) {
					LogUtil.discreetError("Redirect Limit Exceeded: " + searchResult.getUrl());
					setRedirectLimitExceeded(true);
				} else if ((webpage.getFinalResponseCode() >= 400) && (webpage.getFinalResponseCode() < 500)) {
					// 403s are not logged
					if (403 != webpage.getFinalResponseCode())
						LogUtil.error(webpage.getFinalResponseCode() + " Error: " + searchResult.getUrl());
				} else if ((webpage.getFinalResponseCode() >= 500) && (webpage.getFinalResponseCode() < 600)) {
					LogUtil.error(webpage.getFinalResponseCode() + " Error: " + searchResult.getUrl());
				} else if ((webpage.getFinalResponseCode() >= 200) && (webpage.getFinalResponseCode() < 300)) {
					/*
					 * get the content type
					 */
					webpage.setContentType(con.getHeaderField("Content-Type"));

					// The header is split on ';' after removing spaces, so "text/html;
					// charset=UTF-8" gives ["text/html", "charset=UTF-8"] and the charset becomes
					// "UTF-8".
					String[] keyValuePairs = webpage.getContentType().replace(" ", "").split(";");
					for (String param : keyValuePairs) {
						if (param.startsWith("charset=")) {
							// The limit of 2 keeps any further '=' inside the charset value.
							webpage.setCharset(param.split("=", 2)[1]);
							break;
						}
					}

					/*
					 * only text content is read; binary formats like pdf, word
					 * docs, xlsx, zip, images, etc are skipped.
					 */
					String html = "";
					if (useLowLevelGets) {

						boolean shouldRead = false;
						// Any declared charset makes the body readable whatever the type; without
						// one, the content type must equal one of the four values exactly, so
						// "text/html;x=y" with no charset is skipped.
						if (webpage.getCharset() != null) {
							shouldRead = true;
						} else if ("text/html".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("text/css".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("application/javascript".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("text/javascript".equals(webpage.getContentType())) {
							shouldRead = true;
						}

						if (shouldRead) {

							InputStream response = con.getInputStream();
							// The name is upper-cased and trimmed, so "utf-8 " becomes "UTF-8" and
							// then "UTF8" below.
							String charset = (webpage.getCharset() == null ? "UTF8" : webpage.getCharset().toUpperCase().trim());
							/*
							 * the charset name UTF-8 is passed on as UTF8
							 */

							charset = charset.replaceAll("UTF-8", "UTF8");

							try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset))) {

								String line = null;
								while ((line = reader.readLine()) != null) {
									// An abort seen mid-read returns at once, so setRunning(false)
									// and done = true at the end of run() are not reached on this
									// path.
									if (CoraContext.aborted)
										return;
									// Each whitespace run becomes one space, each line is trimmed
									// and ends with one newline, so html.length() counts
									// characters of this collapsed text, not bytes received.
									html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
								}

								this.setPageByteSize(html.length());
								stop = System.currentTimeMillis();
								this.setTimeToStartRender(stop - start);
								LogUtil.info("fast pass render: #" + this.searchResult.getOrdinal() + " " + searchResult.getUrl() + " [ " + html.length() + " bytes ]" + " ttfb:"
										+ CoraContext.df.format(new Long(this.TTFB).doubleValue() / 1000) + " load:" + CoraContext.df.format(new Long(this.timeToStartRender).doubleValue() / 1000));
							}
						} else {
							// The body is not read; html stays empty but the page fields below are
							// still filled.
							LogUtil.error("Binary Document: " + searchResult.getUrl());
						}
					} // end useLowLevelGets

					webpage.setHostName(theURL.getHost());
					webpage.setHtml(html);
					webpage.setRenderedHtml(html);
					webpage.setUrlPath(theURL.getPath());
					webpage.setDomainName(theURL.getHost());
					webpage.setRequestUrl(searchResult.getUrl());
					webpage.setNumberOfRedirects(0);
					webpage.setPageByteSize(html.length());
					webpage.setLoadTimeMillis(this.getTimeToStartRender());
					webpage.setProtocol(theURL.getProtocol());
					webpage.setQueryString(theURL.getQuery());

					// ipAddress
					webpage.setIpAddress(NetUtil.ipLookup(theURL.getHost()));

					// strip out "relative path" name
					String u = searchResult.getUrl();
					String parts[] = u.split("\\/");
					String doc = parts[parts.length - 1];
					webpage.setDocumentName(doc);

					searchResult.setRaw(html);

					Matcher m = suffixPat.matcher(u);
					if (m.find()) {
						webpage.setDocumentExtension(m.group(1));
					}

					webpage.setSearchResult(searchResult);
					webpage.setDateRequested(new Date());

				} else {
					if (useLowLevelGets)
						LogUtil.error("Unhandled Server Response: " + searchResult.getUrl());
				}

			} catch (SSLHandshakeException x) {
				// handshake failures are not logged
			} catch (Exception e1) {
				LogUtil.discreetError("LowLevelGet HTTPS", e1);
			} finally {
				unsetSystemProxy();
			}
		} else {
			try {

				// This local shadows the field, so on the plain http path isTimedOut() still
				// measures from when the object was constructed, not from this get.
				long start = System.currentTimeMillis();

				HttpURLConnection con = null;
				URL theURL = new URL(searchResult.getUrl());
				if (useLowLevelGets) {
					/*
					 * set the cookie policy
					 */
					CookieManager cookieManager = new CookieManager();
					// This replaces the JVM-wide default cookie handler, giving each get a fresh,
					// empty cookie store shared with every other connection opened afterwards.
					CookieHandler.setDefault(cookieManager);

					/*
					 * turn off the jse proxy setting
					 */
					unsetSystemProxy();
					// The proxy properties are cleared before opening so this connection is made
					// without the JSE proxy; the properties are JVM-wide.
					con = (HttpURLConnection) theURL.openConnection();

					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					con.setInstanceFollowRedirects(true);
					con.setRequestProperty("User-Agent", getUserAgent());
					con.connect();

					webpage.setFinalResponseCode(con.getResponseCode());

					/*
					 * The connection follows redirects itself; a 3xx that is
					 * still left here is only logged.
					 */
					int redirects = 0;
					webpage.setFinalUrl(searchResult.getUrl()); // web page
																// target
																// starts at ...
					if ((webpage.getFinalResponseCode() >= 300) && (webpage.getFinalResponseCode() < 400) && (redirects <= MAX_REDIRECTS)) {
						LogUtil.discreetError("Unexpected Redirect Result");
					}
				} else {
					/*
					 * make simple pojo data without a connection
					 */
					webpage.setFinalUrl(searchResult.getUrl());
					webpage.setFinalResponseCode(0);
				}

				webpage.setHostName(theURL.getHost());
				long stop = System.currentTimeMillis();
				// TTFB is taken after connect() and the response code, so it includes connection
				// setup and the wait for the status line.
				setTTFB(stop - start);

				// Any 3xx still present after the connection followed redirects is treated as
				// exceeding the limit.
				if ((webpage.getFinalResponseCode() >= 300) && (webpage.getFinalResponseCode() < 400)) {
					LogUtil.discreetError("Redirect Limit Exceeded: " + searchResult.getUrl());
					setRedirectLimitExceeded(true);
				} else if ((webpage.getFinalResponseCode() >= 400) && (webpage.getFinalResponseCode() < 500)) {
					// 403s are not logged
					if (403 != webpage.getFinalResponseCode())
						LogUtil.error(webpage.getFinalResponseCode() + " Error: " + searchResult.getUrl());
				} else if ((webpage.getFinalResponseCode() >= 500) && (webpage.getFinalResponseCode() < 600)) {
					LogUtil.error(webpage.getFinalResponseCode() + " Error: " + searchResult.getUrl());
				} else if ((webpage.getFinalResponseCode() >= 200) && (webpage.getFinalResponseCode() < 300)) {
					/*
					 * get the content type
					 */
					webpage.setContentType(con.getHeaderField("Content-Type"));

					// The header is split on ';' after removing spaces, so "text/html;
					// charset=UTF-8" gives ["text/html", "charset=UTF-8"] and the charset becomes
					// "UTF-8".
					String[] keyValuePairs = webpage.getContentType().replace(" ", "").split(";");
					for (String param : keyValuePairs) {
						if (param.startsWith("charset=")) {
							// The limit of 2 keeps any further '=' inside the charset value.
							webpage.setCharset(param.split("=", 2)[1]);
							break;
						}
					}

					/*
					 * only text content is read; binary formats like pdf, word
					 * docs, xlsx, zip, images, etc are skipped.
					 */
					String html = "";
					if (useLowLevelGets) {

						boolean shouldRead = false;
						// Any declared charset makes the body readable whatever the type; without
						// one, the content type must equal one of the four values exactly.
						if (webpage.getCharset() != null) {
							shouldRead = true;
						} else if ("text/html".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("text/css".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("application/javascript".equals(webpage.getContentType())) {
							shouldRead = true;
						} else if ("text/javascript".equals(webpage.getContentType())) {
							shouldRead = true;
						}

						if (shouldRead) {

							InputStream response = con.getInputStream();
							// Unlike the https path, the name is not trimmed; only an exact
							// case-insensitive "UTF-8" is renamed to "UTF8".
							String charset = (webpage.getCharset() == null ? "UTF8" : webpage.getCharset().toUpperCase());
							if ("UTF-8".equalsIgnoreCase(charset)) {
								charset = "UTF8";
							}

							try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset))) {

								String line = null;
								while ((line = reader.readLine()) != null) {
									// An abort seen mid-read returns at once, so setRunning(false)
									// and done = true at the end of run() are not reached on this
									// path.
									if (CoraContext.aborted)
										return;
									// Each whitespace run becomes one space, each line is trimmed
									// and ends with one newline, so html.length() counts
									// characters of this collapsed text, not bytes received.
									html += line.replaceAll("[\\s\\r\\n\\t]+", " ").trim() + "\n";
								}

								this.setPageByteSize(html.length());
								stop = System.currentTimeMillis();
								this.setTimeToStartRender(stop - start);
								LogUtil.info("fast pass render: #" + this.searchResult.getOrdinal() + " " + searchResult.getUrl() + " [ " + html.length() + " bytes ]" + " ttfb:"
										+ CoraContext.df.format(new Long(this.TTFB).doubleValue() / 1000) + " load:" + CoraContext.df.format(new Long(this.timeToStartRender).doubleValue() / 1000));
							}
						} else {
							// The body is not read; html stays empty but the page fields below are
							// still filled.
							LogUtil.error("Binary Document: " + searchResult.getUrl());
						}
					} // end useLowLevelGets

					webpage.setHostName(theURL.getHost());
					webpage.setHtml(html);
					webpage.setRenderedHtml(html);
					webpage.setUrlPath(theURL.getPath());
					webpage.setDomainName(theURL.getHost());
					webpage.setRequestUrl(searchResult.getUrl());
					webpage.setNumberOfRedirects(0);
					webpage.setPageByteSize(html.length());
					webpage.setLoadTimeMillis(this.getTimeToStartRender());
					webpage.setProtocol(theURL.getProtocol());
					webpage.setQueryString(theURL.getQuery());

					// ipAddress
					webpage.setIpAddress(NetUtil.ipLookup(theURL.getHost()));

					// strip out "relative path" name
					String u = searchResult.getUrl();
					String parts[] = u.split("\\/");
					String doc = parts[parts.length - 1];
					webpage.setDocumentName(doc);

					searchResult.setRaw(html);

					Matcher m = suffixPat.matcher(u);
					if (m.find()) {
						webpage.setDocumentExtension(m.group(1));
					}

					webpage.setSearchResult(searchResult);
					webpage.setDateRequested(new Date());

				} else {
					if (useLowLevelGets)
						LogUtil.error("Unhandled Server Response: " + searchResult.getUrl());
				}

			} catch (SSLHandshakeException x1) {
				// handshake failures are not logged
			} catch (Exception e1) {
				LogUtil.discreetError("URL: " + (searchResult.getUrl() != null ? searchResult.getUrl() : "NULL"));
				LogUtil.discreetError("LowLevelGet HTTP", e1);
			} finally {
				if (useLowLevelGets) {
					unsetSystemProxy();
				}
			}
		}
		// Reached after caught exceptions too, since no catch rethrows.
		this.setRunning(false);
		done = true;
	}

	/*
	 * method to unset the system proxy settings
	 */
	public void unsetSystemProxy() {
		try {

			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");

			System.clearProperty("http.proxyUser");
			System.clearProperty("http.proxyPassword");
			System.clearProperty("https.proxyUser");
			System.clearProperty("https.proxyPassword");

			Authenticator.setDefault(null);
			// Setting the default to the current default leaves the selector unchanged.
			ProxySelector.setDefault(ProxySelector.getDefault());

		} catch (Exception e) {
			LogUtil.error("usetSystemProxy Error", e);
		}
	}

	/*
	 * method to set the proxy settings for the JSE HTTP proxy
	 */
	public void setSystemProxy() {

		try {
			if (proxy != null) {
				System.setProperty("http.proxyHost", proxy.getHost());
				System.setProperty("http.proxyPort", proxy.getPort());
				System.setProperty("https.proxyHost", proxy.getHost());
				System.setProperty("https.proxyPort", proxy.getPort());

				Authenticator.setDefault(new Authenticator() {
					@Override
					public PasswordAuthentication getPasswordAuthentication() {
						if (getRequestorType() != Authenticator.RequestorType.PROXY) {
							return null;
						}
						// The proxy field is read each time credentials are requested, not when
						// the authenticator is installed.
						return new PasswordAuthentication(proxy.getLogin(), proxy.getPassword().toCharArray());
					}
				});

				System.setProperty("http.proxyUser", proxy.getLogin());
				System.setProperty("http.proxyPassword", proxy.getPassword());
				System.setProperty("https.proxyUser", proxy.getLogin());
				System.setProperty("https.proxyPassword", proxy.getPassword());
				// Setting the default to the current default leaves the selector unchanged.
				ProxySelector.setDefault(ProxySelector.getDefault());
			}
		} catch (Exception e) {
			LogUtil.error("setSystemProxy Error", e);
		}

	}

	private static final int MAX_REDIRECTS = 5;

	private static Boolean sslChecksDisabled = false;

	private ProxyRecord proxy = null;

	/**
	 * get the current proxy - if any
	 * 
	 * @return
	 */
	public ProxyRecord getProxy() {
		return proxy;
	}

	/**
	 * set the proxy - if any
	 * 
	 * @param input
	 */
	public void setProxy(ProxyRecord input) {
		this.proxy = input;
	}

	/**
	 * set the user agent for this get.
	 * 
	 * @param input
	 */
	public void setUserAgent(String input) {
		this.userAgent = input;
	}

	@Override
	public Void call() throws Exception {
		// Runs synchronously on the caller's thread; the result is read through the search result
		// and getters, not the return value.
		run();
		return null;
	}

	/*
	 * set when run finishes or abort is called
	 */
	private volatile boolean done = false;

}
