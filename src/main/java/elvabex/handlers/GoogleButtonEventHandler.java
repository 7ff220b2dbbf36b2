/*
 * Starts a new search session in the shared search browser: it clears the near-location value,
 * runs the network check, picks a random proxy and clears cookies, then loads the default Google
 * page, runs the client checkin and enables the first web view.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.CheckinUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetworkUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProxyUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class GoogleButtonEventHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            CoraContext.near = "";
            NetworkUtil.doNetworkCheck();
            // Proxy and cookies are reset before the page load so the request goes out with them.
            ProxyUtil.setRandomChromeProxy();
            CoraContext.clearCookies();

            /*
             * Requesting Google Results Page
             */
            CoraContext.searchBrowser.navigation().loadUrl(PrefsUtil.getDefaultGoogle());

            /*
             * run client checkin
             */
            CheckinUtil.doCheckin();
            CheckinUtil.enforceCheckinResponse();
            CoraContext.setWebView1Enabled();

        } catch (Exception ex) {
            LogUtil.error("GoogleButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
