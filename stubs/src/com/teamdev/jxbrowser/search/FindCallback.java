// Stand-in for the JxBrowser library's find callback type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.search;

@FunctionalInterface
public interface FindCallback {

    void on(FindResult result);
}
