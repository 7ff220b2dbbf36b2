// Stand-in for the JxBrowser library's Network type, written for this project over JavaFX WebView
// and java.net: callbacks are JVM-wide, since WebView loads through java.net.
package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public final class Network {

    /**
     * AuthenticateCallback becomes the JVM-wide Authenticator, so it answers every challenge
     * (proxy ones in WebView need -Dcom.sun.webkit.useHTTP2Loader=false).
     */
    public <C> void set(Class<C> type, C callback) {
        if (type != AuthenticateCallback.class) {
            throw new IllegalArgumentException("unsupported callback: " + type.getName());
        }
        AuthenticateCallback cb = (AuthenticateCallback) callback;
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                PasswordAuthentication[] answer = new PasswordAuthentication[1];
                cb.on(new AuthenticateCallback.Params(getRequestingHost(), getRequestingPort(),
                        getRequestorType() == RequestorType.PROXY),
                        (user, password) -> answer[0] = new PasswordAuthentication(user, password.toCharArray()));
                return answer[0];
            }
        });
    }
}
