// Stand-in for the JxBrowser library's EngineOptions type, written for this project over JavaFX
// WebView: only the user agent takes effect.
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

public final class EngineOptions {

    private final String userAgent;

    private EngineOptions(String userAgent) {
        this.userAgent = userAgent;
    }

    String userAgent() {
        return userAgent;
    }

    public static Builder newBuilder(RenderingMode mode) {
        // The mode is ignored here, unlike JxBrowser, where it picks how browsers render.
        return new Builder();
    }

    public static final class Builder {

        private String userAgent;

        private Builder() {
        }

        /** Accepted, no effect: WebView pages share the JVM's cookie store. */
        public Builder userDataDir(Path dir) {
            return this;
        }

        /** Accepted, no effect. */
        public Builder enableIncognito() {
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /** Accepted, no effect. */
        public Builder licenseKey(String key) {
            return this;
        }

        public EngineOptions build() {
            return new EngineOptions(userAgent);
        }
    }
}
