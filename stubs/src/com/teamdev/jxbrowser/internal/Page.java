// Part of the stand-in for the JxBrowser library, written for this project over JavaFX WebView:
// one WebView with its load tracking, the JavaFX-thread load wait and the event thread.
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.lang.System.Logger.Level;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.concurrent.Worker.State;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;
import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public final class Page {

    private static final System.Logger LOG = System.getLogger(Page.class.getName());
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "jxb-timer"));
    /** Seconds a JavaFX-thread loadUrl waits for the load, and then again for its observers. */
    private static final long WAIT_SECS = 60;
    /** Nested load waits allowed at once; beyond this loadUrl stays asynchronous. */
    private static final int MAX_WAITS = 8;
    private static int waits; // JavaFX thread only

    public final WebView view;
    public final WebEngine web;
    public final Frame frame = new Frame(this);
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> daemon(r, "jxb-events-" + SEQ.incrementAndGet()));
    private final Map<Class<?>, List<Observer<?>>> observers = new ConcurrentHashMap<>();
    private volatile boolean closed;
    private volatile boolean failed;
    private Load current; // JavaFX thread only
    private boolean starting; // JavaFX thread only

    /** A load begun by loadUrl; it is also the key of the nested event loop waiting for it. */
    private static final class Load {
        final String url;
        final boolean waiting;
        boolean exited;

        Load(String url, boolean waiting) {
            this.url = url;
            this.waiting = waiting;
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** A page whose WebView loads under route. */
    public static Page create(Route route) {
        return Fx.call(() -> new Page(route.mark(WebView::new)));
    }

    private Page(WebView view) {
        this.view = view;
        web = view.getEngine();
        web.getLoadWorker().stateProperty().addListener((o, was, s) -> stateChanged(s));
        web.locationProperty().addListener((o, was, url) -> {
            if (url != null && !url.isEmpty()) {
                fire(NavigationStarted.class, new NavigationStarted(url));
            }
        });
    }

    private void stateChanged(State s) {
        if (s == State.SCHEDULED) {
            failed = false;
        } else if (s == State.SUCCEEDED || s == State.FAILED) {
            Load l = replace(null);
            failed = s == State.FAILED;
            finished(failed && l != null ? l.url : web.getLocation(), l);
        } else if (s == State.CANCELLED && !starting) {
            end(replace(null));
        }
    }

    private Load replace(Load next) {
        Load prev = current;
        current = next;
        return prev;
    }

    private void finished(String url, Load l) {
        fire(FrameLoadFinished.class, new FrameLoadFinished(url, frame));
        end(l);
    }

    /** Ends the wait for l once the observers queued before have returned. */
    private void end(Load l) {
        if (l == null || !l.waiting) {
            return;
        }
        Runnable exit = () -> Platform.runLater(() -> exit(l, false));
        try {
            events.execute(exit);
        } catch (RejectedExecutionException e) {
            exit.run();
        }
    }

    private static void exit(Load l, boolean forced) {
        if (l.exited) {
            return;
        }
        l.exited = true;
        if (forced) {
            LOG.log(Level.WARNING, "load observers still busy, wait ended for " + l.url);
        }
        Platform.exitNestedEventLoop(l, null);
    }

    private <E> void fire(Class<E> type, E event) {
        List<Observer<?>> list = observers.get(type);
        if (closed || list == null || list.isEmpty()) {
            return;
        }
        try {
            events.execute(() -> {
                for (Observer<?> o : list) {
                    try {
                        @SuppressWarnings("unchecked")
                        Observer<E> typed = (Observer<E>) o;
                        typed.on(event);
                    } catch (Throwable t) {
                        LOG.log(Level.WARNING, "observer failed", t);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // closed meanwhile
        }
    }

    public <E> Subscription subscribe(Class<E> type, Observer<E> observer) {
        List<Observer<?>> list = observers.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>());
        list.add(observer);
        return () -> list.remove(observer);
    }

    /**
     * Starts loading url. On the JavaFX thread it returns only after the load has ended and its
     * FrameLoadFinished observers have returned, pumping events meanwhile; elsewhere at once.
     */
    public void loadUrl(String url) {
        if (closed) {
            return;
        }
        if (Platform.isFxApplicationThread() && Platform.canStartNestedEventLoop() && waits < MAX_WAITS) {
            Load l = start(url, true);
            waits++;
            try {
                Platform.enterNestedEventLoop(l);
            } finally {
                waits--;
            }
        } else {
            Fx.run(() -> start(url, false));
        }
    }

    private Load start(String url, boolean waiting) {
        Load l = new Load(url, waiting);
        end(replace(l));
        failed = false;
        starting = true;
        try {
            web.load(url);
        } finally {
            starting = false;
        }
        if (waiting) {
            TIMER.schedule(() -> Platform.runLater(() -> timedOut(l)), WAIT_SECS, TimeUnit.SECONDS);
            TIMER.schedule(() -> Platform.runLater(() -> exit(l, true)), 2 * WAIT_SECS, TimeUnit.SECONDS);
        }
        return l;
    }

    /** A waited-for load still running after WAIT_SECS is cancelled and reported as failed. */
    private void timedOut(Load l) {
        if (current == l) {
            current = null;
            failed = true;
            web.getLoadWorker().cancel();
            finished(l.url, l);
        }
    }

    public void loadHtml(String html) {
        Fx.run(() -> {
            if (!closed) {
                end(replace(null));
                web.loadContent(html);
            }
        });
    }

    public void goBack() {
        Fx.run(() -> {
            WebHistory h = web.getHistory();
            if (!closed && h.getCurrentIndex() > 0) {
                end(replace(null));
                h.go(-1);
            }
        });
    }

    public void stop() {
        Fx.run(() -> {
            end(replace(null));
            web.getLoadWorker().cancel();
        });
    }

    /** The current serialized DOM; "" after a failed load or once closed. */
    public String html() {
        if (closed || failed) {
            return "";
        }
        Object r = eval("document.documentElement ? document.documentElement.outerHTML : ''");
        return r instanceof String ? (String) r : "";
    }

    /** Runs script in the page; null for a null script, a script error or a closed page. */
    public Object eval(String script) {
        if (script == null || closed) {
            return null;
        }
        try {
            return Fx.call(() -> {
                Object r = web.executeScript(script);
                return r instanceof JSObject ? r.toString() : r;
            });
        } catch (JSException e) {
            LOG.log(Level.DEBUG, "script error: " + e.getMessage());
            return null;
        }
    }

    /** The document's URL: after stop() the engine location names the cancelled page instead. */
    public String url() {
        return Fx.call(() -> {
            try {
                Object u = web.executeScript("document.URL");
                return u instanceof String ? (String) u : web.getLocation();
            } catch (JSException e) {
                return web.getLocation();
            }
        });
    }

    /** Safe from any thread and more than once; a pending load wait ends after the running observer. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        Fx.run(() -> {
            end(replace(null));
            web.getLoadWorker().cancel();
            web.load("about:blank");
        });
        events.shutdown();
    }
}
