// Stand-in for the JxBrowser library's Engine type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.internal.Route;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.proxy.Proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Engine {

    private final EngineOptions options;
    private final List<Browser> browsers = new CopyOnWriteArrayList<>();
    private final Route route = new Route();
    private final Proxy proxy = new Proxy(route);
    private final Network network = new Network(route);

    private Engine(EngineOptions options) {
        this.options = options;
    }

    /** Does no JavaFX work, so any thread may call it. */
    public static Engine newInstance(EngineOptions options) {
        return new Engine(options);
    }

    /** A browser backed by a new WebView; needs the JavaFX toolkit to be running. */
    public Browser newBrowser() {
        Browser b = new Browser(this, route);
        if (options.userAgent() != null) {
            b.userAgent(options.userAgent());
        }
        browsers.add(b);
        return b;
    }

    /** Closes every browser of this engine; safe from any thread and more than once. */
    public void close() {
        browsers.forEach(Browser::close);
    }

    /** The proxy of this engine's browsers only. */
    public Proxy proxy() {
        return proxy;
    }

    /** Callbacks set here answer for this engine's browsers only, like the proxy. */
    public Network network() {
        return network;
    }
}
