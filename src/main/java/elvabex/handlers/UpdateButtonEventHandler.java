/*
 * Opens a fixed web page when the button fires. A build marked PC, in any letter case, hands the
 * address to rundll32; other builds use the AWT desktop browser when it is supported and otherwise
 * only log. Any failure is logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class UpdateButtonEventHandler implements EventHandler<ActionEvent> {
	@Override
	public void handle(ActionEvent e) {
		try {
			String url = "https://tools-vendor.example/cora-lite-install.php";
			if ("PC".equalsIgnoreCase(CoraContext.build)) {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
			} else if(Desktop.isDesktopSupported()) {
				Desktop.getDesktop().browse(new URI( url ) );
			} else {
				LogUtil.debug("Desktop not supportted for opening default browser.");
			}
		} catch (Exception ex) {
			LogUtil.error("UpdateButtonEventHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
