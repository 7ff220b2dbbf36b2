// Stand-in for the JxBrowser library's FrameLoadFinished event, written for this project over
// JavaFX WebView: sent once per main-frame load, also for a failed one.
package com.teamdev.jxbrowser.navigation.event;

import com.teamdev.jxbrowser.frame.Frame;

public final class FrameLoadFinished implements NavigationEvent {

    private final String url;
    private final Frame frame;

    public FrameLoadFinished(String url, Frame frame) {
        this.url = url;
        this.frame = frame;
    }

    @Override
    public String url() {
        return url;
    }

    public Frame frame() {
        return frame;
    }
}
