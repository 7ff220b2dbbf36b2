// Stand-in for the JxBrowser library's Subscription type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.event;

@FunctionalInterface
public interface Subscription {

    void unsubscribe();
}
