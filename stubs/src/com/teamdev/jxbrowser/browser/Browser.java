// Stand-in for the JxBrowser library's Browser type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.Fx;
import com.teamdev.jxbrowser.internal.Page;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.search.TextFinder;

import java.util.Optional;

public final class Browser {

    private final Engine engine;
    private final Page page = Page.create();
    private final Navigation navigation = new Navigation(page);
    private final TextFinder textFinder = new TextFinder(page);

    /** Made by Engine.newBrowser(). */
    public Browser(Engine engine) {
        this.engine = engine;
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
