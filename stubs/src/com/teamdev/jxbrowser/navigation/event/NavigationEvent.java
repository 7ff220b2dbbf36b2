// Stand-in for the JxBrowser library's NavigationEvent type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.navigation.event;

public interface NavigationEvent {

    String url();
}
