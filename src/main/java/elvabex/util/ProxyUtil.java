/*
 * Picks proxies for outgoing traffic from a semicolon-separated list kept in preferences, which
 * loadMyProxies parses into the shared CoraContext.myProxies list and saveMyProxies writes back
 * and reloads. setRandomProxy draws one entry at random and applies it to the whole JVM through
 * the standard proxy system properties and a default Authenticator. setRandomChromeProxy applies
 * the entry to the engine of CoraContext.searchBrowser through a custom proxy config and an
 * authentication callback. Each entry is "host:port" or "host:port:user:password", with colons or
 * whitespace as separators; any other shape, or an empty list, clears the proxy instead.
 */
package elvabex.util;

import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;

import elvabex.CoraContext;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProxyUtil {

    private static final SecureRandom sr = new SecureRandom();

    static {
        sr.setSeed(System.currentTimeMillis());
    }

    /*
    * These methods all make use of CoraContext.myProxies for the randomization.
 */
    public static void loadMyProxies() {
        String[] vals = PrefsUtil.getMyProxies().split(";");
        // A fresh list replaces the shared one rather than being cleared, so a caller still
        // holding the old list keeps reading it unchanged.
        CoraContext.myProxies = new CopyOnWriteArrayList<>();
        if (vals != null && vals.length > 0) {
            for (String val : vals) {
                // Entries are kept untrimmed and duplicates are matched exactly, so "a:1" and "
                // a:1" both stay.
                if (val != null && !val.trim().isEmpty() && !CoraContext.myProxies.contains(val)) {
                    CoraContext.myProxies.add(val);
                }
            }
        }
    }

    //This is how we load and save the proxies to the preferences file.
    public static void saveMyProxies(List<String> input) {
        // Blank and null entries are skipped and the rest are joined with ";", so ["a:1", " ",
        // "b:2"] is stored as "a:1;b:2". A null or empty list stores an empty string.
        if (input != null && input.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String temp : input) {
                if (temp != null && !temp.trim().isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(temp);
                }
            }

            PrefsUtil.setMyProxies(sb.toString());
        } else {
            PrefsUtil.setMyProxies("");
        }
        // Reloading right after the write keeps CoraContext.myProxies in step with what
        // preferences now hold.
        loadMyProxies();
    }

    /**
     * Loads the list from preferences first if it is missing or empty, then gives each entry the
     * same chance through nextInt(len).
     */
    public static void setRandomProxy() {
        if (CoraContext.myProxies == null || CoraContext.myProxies.isEmpty()) {
            loadMyProxies();
        }
        if (!CoraContext.myProxies.isEmpty()) {
            Integer len = CoraContext.myProxies.size();
            Integer idx = sr.nextInt(len);
            String line = CoraContext.myProxies.get(idx);
            String[] parts = line.split("(?:[\\s\\:])+");
            if (parts.length == 4) {
                //This is an authenticated proxy
                LogUtil.info("Authenticated Proxy Chosen: " + parts[0] + ":" + parts[1]);
                setSystemProxy(parts[0], parts[1], parts[2], parts[3]);
            } else if (parts.length == 2) {
                //This is a public proxy
                LogUtil.info("Public Proxy Chosen: " + parts[0] + ":" + parts[1]);
                setSystemProxy(parts[0], parts[1], null, null);
            } else {
                //bad proxy line; only the host is logged so credentials stay out of the log
                LogUtil.info("Bad Proxy Chosen: " + parts[0]);
                unsetSystemProxy();
            }
        } else {
            //no proxies configured.
            LogUtil.info("No Proxies Set.");
            unsetSystemProxy();
        }
    }

    /**
     * Uses the same choice and parsing as setRandomProxy, but applies the result to the browser
     * engine, so CoraContext.searchBrowser must be set before this is called.
     */
    public static void setRandomChromeProxy() {
        if (CoraContext.myProxies == null || CoraContext.myProxies.isEmpty()) {
            loadMyProxies();
        }
        if (!CoraContext.myProxies.isEmpty()) {
            Integer len = CoraContext.myProxies.size();
            Integer idx = sr.nextInt(len);
            String line = CoraContext.myProxies.get(idx);
            String[] parts = line.split("(?:[\\s\\:])+");
            if (parts.length == 4) {
                //This is an authenticated proxy
                LogUtil.info("Authenticated Proxy Chosen for Chrome: " + parts[0] + ":" + parts[1]);
                String prox = parts[0] + ":" + parts[1];
                // One rule per scheme sends http, https, ftp and socks traffic to the same host
                // and port, and the "<local>" exception exempts local addresses from the proxy.
                String proxyRules = "http=" + prox + ";https=" + prox + ";ftp=" + prox + ";socks=" + prox;
                String exceptions = "<local>";
                CustomProxyConfig cpc = CustomProxyConfig.newInstance(proxyRules, exceptions);
                CoraContext.searchBrowser.engine().proxy().config(cpc);
                //set authentication
                CoraContext.searchBrowser.engine().network().set(AuthenticateCallback.class, (params, tell) -> {

                    // Only proxy authentication challenges on this engine are answered with the
                    // chosen credentials.
                    if (params.isProxy()) {
                        tell.authenticate(parts[2], parts[3]);
                    }
                });
            } else if (parts.length == 2) {
                //This is a public proxy
                LogUtil.info("Public Proxy Chosen for Chrome: " + parts[0] + ":" + parts[1]);
                // Removing the callback stops credentials from an earlier authenticated pick from
                // being sent to this public proxy.
                CoraContext.searchBrowser.engine().network().remove(AuthenticateCallback.class);
                String prox = parts[0] + ":" + parts[1];
                String proxyRules = "http=" + prox + ";https=" + prox + ";ftp=" + prox + ";socks=" + prox;
                String exceptions = "<local>";
                CustomProxyConfig cpc = CustomProxyConfig.newInstance(proxyRules, exceptions);
                CoraContext.searchBrowser.engine().proxy().config(cpc);
            } else {
                //bad proxy line; only the host is logged so credentials stay out of the log
                LogUtil.info("Bad Proxy Chosen for Chrome: " + parts[0]);
                unsetChromeProxy();
            }
        } else {
            //no proxies configured.
            LogUtil.info("No Proxies Set for Chrome.");
            unsetChromeProxy();
        }
    }

    /**
     * Empty rules with the "<local>" exception leave the engine without a proxy, and dropping the
     * callback stops any further proxy credentials from being supplied.
     */
    public static void unsetChromeProxy() {
        CoraContext.searchBrowser.engine().proxy().config(CustomProxyConfig.newInstance("", "<local>"));
        CoraContext.searchBrowser.engine().network().remove(AuthenticateCallback.class);
    }

    /**
     * Clears every property setSystemProxy can set and removes the default Authenticator, so later
     * connections no longer see the chosen proxy or its credentials.
     */
    public static void unsetSystemProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.proxyUser");
        System.clearProperty("http.proxyPassword");
        System.clearProperty("https.proxyUser");
        System.clearProperty("https.proxyPassword");
        //unset Authentication
        Authenticator.setDefault(null);
        ProxySelector.setDefault(ProxySelector.getDefault());
    }

    /**
     * Does nothing when host or port is null or blank, which leaves earlier settings in force.
     * Otherwise it points both http and https at the same host and port.
     */
    public static void setSystemProxy(String host, String port, String login, String password) {
        if (host != null && port != null && !host.trim().isEmpty() && !port.trim().isEmpty()) {
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", port);
            if (login != null && password != null && !login.trim().isEmpty() && !password.trim().isEmpty()) {
                // The Authenticator answers only proxy challenges and returns null for server
                // ones, so site logins never receive the proxy credentials.
                Authenticator.setDefault(
                        new Authenticator() {
                            @Override
                            public PasswordAuthentication getPasswordAuthentication() {
                                if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                                    return null;
                                }
                                return new PasswordAuthentication(login, password.toCharArray());
                            }
                        }
                );
                System.setProperty("http.proxyUser", login);
                System.setProperty("http.proxyPassword", password);
                System.setProperty("https.proxyUser", login);
                System.setProperty("https.proxyPassword", password);
            } else {
                // Without usable credentials, leftovers from a previous authenticated proxy are
                // cleared so they are not offered to the new one.
                System.clearProperty("http.proxyUser");
                System.clearProperty("http.proxyPassword");
                System.clearProperty("https.proxyUser");
                System.clearProperty("https.proxyPassword");
                Authenticator.setDefault(null);
            }
            ProxySelector.setDefault(ProxySelector.getDefault());
        }
    }
}
