// Part of the stand-in for the JxBrowser library, written for this project over JavaFX WebView and
// java.net: one engine's proxy and AuthenticateCallback. WebView has no per-engine proxy, but its
// loader runs each load in the context its WebView was made in; the engine's WebViews are made in a
// context marked with its Route, and one JVM-wide ProxySelector and Authenticator route by that
// mark. Every other connection gets what the selector and authenticator they replaced give it.
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.DomainCombiner;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.function.Function;

@SuppressWarnings("removal")
public final class Route implements DomainCombiner {

    /**
     * The route of the connection this thread last chose a proxy for: the Authenticator is asked
     * later on the same thread, outside the marked context.
     */
    private static final ThreadLocal<Route> CONNECTING = new ThreadLocal<>();
    private static final String LOADER = "com.sun.webkit.network.URLLoader";

    private volatile Function<URI, java.net.Proxy> proxy;
    private volatile AuthenticateCallback callback;

    /** The marked context's domains stay as they are. */
    @Override
    public ProtectionDomain[] combine(ProtectionDomain[] current, ProtectionDomain[] assigned) {
        return current;
    }

    /** Runs make in a context marked with this route, for the WebViews of the engine. */
    public <T> T mark(PrivilegedAction<T> make) {
        return AccessController.doPrivileged(make, new AccessControlContext(AccessController.getContext(), this));
    }

    /** Gives the proxy for each URI the engine loads; a null proxy means direct. */
    public void proxy(Function<URI, java.net.Proxy> proxy) {
        this.proxy = proxy;
        install();
    }

    public void callback(AuthenticateCallback callback) {
        this.callback = callback;
        install();
    }

    /**
     * The route of the page load connecting on this thread, or null. The mark also reaches the
     * callbacks the loader posts to the page (its notify methods), the JavaFX tasks posted there
     * and the threads made there, so only connections the loader itself makes count.
     */
    private static Route current() {
        DomainCombiner c = AccessController.getContext().getDomainCombiner();
        boolean loading = c instanceof Route && StackWalker.getInstance().walk(s -> s.filter(f -> f.getClassName().equals(LOADER))
                .findFirst().filter(f -> !f.getMethodName().startsWith("notify")).isPresent());
        return loading ? (Route) c : null;
    }

    /** Puts the selector and the authenticator in place, unless they still are. */
    private static synchronized void install() {
        ProxySelector s = ProxySelector.getDefault();
        if (!(s instanceof Selector)) {
            ProxySelector.setDefault(new Selector(s));
        }
        Authenticator a = Authenticator.getDefault();
        if (!(a instanceof Auth)) {
            Authenticator.setDefault(new Auth(a));
        }
    }

    private static final class Selector extends ProxySelector {

        private final ProxySelector previous;

        Selector(ProxySelector previous) {
            this.previous = previous;
        }

        @Override
        public List<java.net.Proxy> select(URI uri) {
            Route r = current();
            CONNECTING.set(r);
            Function<URI, java.net.Proxy> f = r == null ? null : r.proxy;
            java.net.Proxy p = f == null ? null : f.apply(uri);
            if (p != null) {
                return List.of(p);
            }
            return previous != null ? previous.select(uri) : List.of(java.net.Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            if (previous != null) {
                previous.connectFailed(uri, sa, e);
            }
        }
    }

    private static final class Auth extends Authenticator {

        private final Authenticator previous;

        Auth(Authenticator previous) {
            this.previous = previous;
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            Route r = CONNECTING.get();
            AuthenticateCallback cb = r == null ? null : r.callback;
            if (cb == null) {
                return previous == null ? null : Authenticator.requestPasswordAuthentication(previous, getRequestingHost(),
                        getRequestingSite(), getRequestingPort(), getRequestingProtocol(), getRequestingPrompt(),
                        getRequestingScheme(), getRequestingURL(), getRequestorType());
            }
            PasswordAuthentication[] answer = new PasswordAuthentication[1];
            cb.on(new AuthenticateCallback.Params(getRequestingHost(), getRequestingPort(),
                    getRequestorType() == RequestorType.PROXY),
                    (user, password) -> answer[0] = new PasswordAuthentication(user, password.toCharArray()));
            return answer[0];
        }
    }
}
