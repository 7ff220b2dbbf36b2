// Stand-in for the JxBrowser library's Frame type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.internal.Page;

public final class Frame {

    private final Page page;

    public Frame(Page page) {
        this.page = page;
    }

    /** WebView reports main-frame loads only. */
    public boolean isMain() {
        // Unlike JxBrowser, where a child frame gives false.
        return true;
    }

    /** The current serialized DOM, never null. */
    public String html() {
        return page.html();
    }

    /** A String, Integer, Double or Boolean; null for a null script or a script error. */
    @SuppressWarnings("unchecked")
    public <T> T executeJavaScript(String script) {
        return (T) page.eval(script);
    }

    public void loadHtml(String html) {
        page.loadHtml(html);
    }
}
