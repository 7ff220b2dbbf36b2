// Stand-in for the JxBrowser library's JavaFX BrowserView, written for this project: a Region
// showing the browser's JavaFX WebView.
package com.teamdev.jxbrowser.view.javafx;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.internal.Fx;

import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;

public final class BrowserView extends StackPane {

    private BrowserView(WebView view) {
        getChildren().add(view);
    }

    public static BrowserView newInstance(Browser browser) {
        return Fx.call(() -> new BrowserView(browser.page().view));
    }
}
