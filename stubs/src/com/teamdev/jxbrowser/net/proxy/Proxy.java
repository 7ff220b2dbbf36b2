// Stand-in for the JxBrowser library's Proxy settings type, written for this project over
// java.net: the setting routes the loads of its engine's WebViews only (see internal/Route).
package com.teamdev.jxbrowser.net.proxy;

import com.teamdev.jxbrowser.internal.Route;

public final class Proxy {

    private final Route route;

    /** Made by Engine, for its route. */
    public Proxy(Route route) {
        this.route = route;
    }

    /** Applies to the page loads of this engine's browsers; the rest of the JVM keeps its route. */
    public void config(CustomProxyConfig config) {
        route.proxy(config::proxyFor);
    }
}
