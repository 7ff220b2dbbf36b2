/*
 * Opens a fixed help page in the user's default browser when the help button is pressed.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class HelpButtonEventHandler implements EventHandler<ActionEvent> {

    public void handle(ActionEvent e) {

        try {

            String url = "https://toolmaker.example/cora-lite.html";
            // On the PC build the page is opened through the Windows rundll32 URL handler;
            // elsewhere java.awt.Desktop is used, and if it is not supported only a debug message
            // is logged and nothing opens.
            if ("PC".equalsIgnoreCase(CoraContext.build)) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            } else {

                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().browse(new URI(url));
                } else {
                    LogUtil.debug("Desktop not supportted for opening default browser.");
                }
            }

        } catch (Exception ex) {
            LogUtil.error("HelpButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();;
        }
    }
}
