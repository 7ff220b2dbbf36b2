// Stand-in for the JxBrowser library's Observer type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.event;

@FunctionalInterface
public interface Observer<E> {

    void on(E event);
}
