// Stand-in for the JxBrowser library's Network type, written for this project over JavaFX WebView
// and java.net: callbacks answer for the page loads of their engine only (see internal/Route).
package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.internal.Route;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;

public final class Network {

    private final Route route;

    /** Made by Engine, for its route. */
    public Network(Route route) {
        this.route = route;
    }

    /**
     * AuthenticateCallback answers every challenge to this engine's page loads (proxy ones in
     * WebView need -Dcom.sun.webkit.useHTTP2Loader=false).
     */
    public <C> void set(Class<C> type, C callback) {
        if (type != AuthenticateCallback.class) {
            throw new IllegalArgumentException("unsupported callback: " + type.getName());
        }
        route.callback((AuthenticateCallback) callback);
    }

    /** Takes the AuthenticateCallback away: the engine's challenges are answered as other connections' are. */
    public <C> void remove(Class<C> type) {
        // Ignores type, unlike the library, which removes only that type's callback.
        route.callback(null);
    }
}
