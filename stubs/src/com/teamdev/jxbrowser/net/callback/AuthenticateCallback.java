// Stand-in for the JxBrowser library's AuthenticateCallback type, written for this project over
// java.net.Authenticator (see internal/Route).
package com.teamdev.jxbrowser.net.callback;

@FunctionalInterface
public interface AuthenticateCallback {

    void on(Params params, Action tell);

    /** The challenge: host, port and whether a proxy asks. */
    record Params(String host, int port, boolean isProxy) {
    }

    @FunctionalInterface
    interface Action {

        void authenticate(String user, String password);
    }
}
