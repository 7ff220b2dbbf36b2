// Stand-in for the JxBrowser library's NavigationStarted event, written for this project over
// JavaFX WebView: sent when the page location changes.
package com.teamdev.jxbrowser.navigation.event;

public final class NavigationStarted implements NavigationEvent {

    private final String url;

    public NavigationStarted(String url) {
        this.url = url;
    }

    @Override
    public String url() {
        return url;
    }

    /** WebView reports main-frame locations only. */
    public boolean isInMainFrame() {
        return true;
    }
}
