// Stand-in for the JxBrowser library's Navigation type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Page;
import com.teamdev.jxbrowser.navigation.event.NavigationEvent;

public final class Navigation {

    private final Page page;

    public Navigation(Page page) {
        this.page = page;
    }

    /** Asynchronous, except on the JavaFX thread: there it waits for the load (see Page.loadUrl). */
    public void loadUrl(String url) {
        page.loadUrl(url);
    }

    public void goBack() {
        page.goBack();
    }

    public void stop() {
        page.stop();
    }

    /** Observers run on the browser's own event thread, never on the JavaFX thread. */
    public <E extends NavigationEvent> Subscription on(Class<E> type, Observer<E> observer) {
        return page.subscribe(type, observer);
    }
}
