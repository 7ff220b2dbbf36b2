// Stand-in for the JxBrowser library's RenderingMode type, written for this project over JavaFX
// WebView, which has one rendering mode.
package com.teamdev.jxbrowser.engine;

public enum RenderingMode {
    /**
     * JxBrowser also has HARDWARE_ACCELERATED; this stub offers only OFF_SCREEN.
     */
    OFF_SCREEN
}
