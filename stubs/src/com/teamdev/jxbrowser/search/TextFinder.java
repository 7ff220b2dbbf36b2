// Stand-in for the JxBrowser library's TextFinder type, written for this project over JavaFX
// WebView: counts matches in the page text and selects the next one with window.find.
package com.teamdev.jxbrowser.search;

import com.teamdev.jxbrowser.internal.Fx;
import com.teamdev.jxbrowser.internal.Page;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public final class TextFinder {

    private static final String FIND = "(function(t, cs, fresh) {"
            + " if (fresh) window.getSelection().removeAllRanges();"
            + " if (!t) return 0;"
            + " var k = cs ? t : t.toLowerCase(), c = 0, n,"
            + "  w = document.createTreeWalker(document.body || document.documentElement, NodeFilter.SHOW_TEXT, null, false);"
            + " while ((n = w.nextNode())) {"
            + "  var s = cs ? n.data : n.data.toLowerCase(), i = s.indexOf(k);"
            + "  while (i >= 0) { c++; i = s.indexOf(k, i + k.length); } }"
            + " if (c > 0) window.find(t, cs, false, true);"
            + " return c; })";

    private final Page page;
    private String last; // JavaFX thread only
    private int selected;

    public TextFinder(Page page) {
        this.page = page;
    }

    /** Selects the next match of text; the callback gets the final count and the selected index (1-based). */
    public void find(String text, FindOptions options, FindCallback callback) {
        FindResult result = Fx.call(() -> {
            boolean same = text != null && text.equals(last);
            int count;
            try {
                JSObject f = (JSObject) page.web.executeScript(FIND);
                count = ((Number) f.call("call", f, text == null ? "" : text, options.matchCase(), !same)).intValue();
            } catch (JSException | ClassCastException e) {
                count = 0;
            }
            last = text;
            selected = count == 0 ? 0 : same ? selected % count + 1 : 1;
            return new FindResult(false, count, selected);
        });
        callback.on(result);
    }

    public void stopFindingAndClearSelection() {
        Fx.run(() -> {
            last = null;
            try {
                page.web.executeScript("window.getSelection().removeAllRanges()");
            } catch (JSException e) {
                // no document
            }
        });
    }
}
