// Stand-in for the JxBrowser library's FindResult type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.search;

public record FindResult(boolean isSearching, int numberOfMatches, int selectedMatch) {
}
