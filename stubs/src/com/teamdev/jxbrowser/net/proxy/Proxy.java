// Stand-in for the JxBrowser library's Proxy settings type, written for this project over
// java.net: WebView has no per-engine proxy, so the setting is a JVM-wide ProxySelector.
package com.teamdev.jxbrowser.net.proxy;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class Proxy {

    /** Routes by the last config set and hands everything else to the selector it replaced. */
    private static final class Selector extends ProxySelector {

        private final ProxySelector previous;
        private volatile CustomProxyConfig config;

        Selector(ProxySelector previous) {
            this.previous = previous;
        }

        @Override
        public List<java.net.Proxy> select(URI uri) {
            CustomProxyConfig c = config;
            java.net.Proxy p = c == null ? null : c.proxyFor(uri);
            if (p != null) {
                return List.of(p);
            }
            return previous != null ? previous.select(uri) : List.of(java.net.Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            if (previous != null) {
                previous.connectFailed(uri, sa, e);
            }
        }
    }

    /** Applies to every WebView and java.net connection of the JVM. */
    public void config(CustomProxyConfig config) {
        synchronized (Proxy.class) {
            ProxySelector current = ProxySelector.getDefault();
            Selector s = current instanceof Selector ? (Selector) current : new Selector(current);
            s.config = config;
            ProxySelector.setDefault(s);
        }
    }
}
