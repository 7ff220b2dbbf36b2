// Stand-in for the JxBrowser library's Browser type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.Fx;
import com.teamdev.jxbrowser.internal.Page;
import com.teamdev.jxbrowser.internal.Route;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.search.TextFinder;

import java.util.Optional;

public final class Browser {

    private final Engine engine;
    private final Page page;
    private final Navigation navigation;
    private final TextFinder textFinder;

    /** Made by Engine.newBrowser(); the page loads under the engine's route. */
    public Browser(Engine engine, Route route) {
        this.engine = engine;
        page = Page.create(route);
        navigation = new Navigation(page);
        textFinder = new TextFinder(page);
    }

    /** The WebView side, for BrowserView. */
    public Page page() {
        return page;
    }

    public Engine engine() {
        return engine;
    }

    public Navigation navigation() {
        return navigation;
    }

    public Optional<Frame> mainFrame() {
        return Optional.of(page.frame);
    }

    public String url() {
        return page.url();
    }

    /** Takes effect on the next load. */
    public void userAgent(String userAgent) {
        Fx.call(() -> {
            page.web.setUserAgent(userAgent);
            return null;
        });
    }

    public String userAgent() {
        return Fx.call(page.web::getUserAgent);
    }

    public TextFinder textFinder() {
        return textFinder;
    }

    /** Called by Engine.close(). */
    public void close() {
        page.close();
    }
}
