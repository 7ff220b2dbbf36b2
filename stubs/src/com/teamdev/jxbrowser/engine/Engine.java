// Stand-in for the JxBrowser library's Engine type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.proxy.Proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Engine {

    private final EngineOptions options;
    private final List<Browser> browsers = new CopyOnWriteArrayList<>();
    private final Proxy proxy = new Proxy();
    private final Network network = new Network();

    private Engine(EngineOptions options) {
        this.options = options;
    }

    /** Does no JavaFX work, so any thread may call it. */
    public static Engine newInstance(EngineOptions options) {
        return new Engine(options);
    }

    /** A browser backed by a new WebView; needs the JavaFX toolkit to be running. */
    public Browser newBrowser() {
        Browser b = new Browser(this);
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

    /** The proxy is JVM-wide: WebView has no per-engine proxy. */
    public Proxy proxy() {
        return proxy;
    }

    /** Callbacks set here are JVM-wide, like the proxy. */
    public Network network() {
        return network;
    }
}
