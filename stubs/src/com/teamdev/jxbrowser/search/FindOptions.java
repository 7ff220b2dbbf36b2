// Stand-in for the JxBrowser library's FindOptions type, written for this project over JavaFX WebView.
package com.teamdev.jxbrowser.search;

public final class FindOptions {

    private final boolean matchCase;

    private FindOptions(boolean matchCase) {
        this.matchCase = matchCase;
    }

    boolean matchCase() {
        return matchCase;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean matchCase;

        private Builder() {
        }

        public Builder matchCase(boolean matchCase) {
            this.matchCase = matchCase;
            return this;
        }

        public FindOptions build() {
            return new FindOptions(matchCase);
        }
    }
}
