/*
 * Opens the support chat page in a browser, and logs and reports any error through
 * CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Support button. Opens the support page in the default browser.
 */
public class SupportButtonHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {
            String url = "https://vendor.example/support-chat.html";

            // On the "PC" build, compared ignoring case, the page opens through the Windows
            // rundll32 URL handler; other builds use the AWT Desktop browse call.
            if ("PC".equalsIgnoreCase(CoraContext.build))
            {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            } else
            {
                if (Desktop.isDesktopSupported())
                {
                    Desktop desktop = Desktop.getDesktop();

                    desktop.browse(new URI(url));
                } else
                {
                    // Without desktop support the page is not opened, and only a debug line
                    // records it.
                    LogUtil.debug("Desktop not supportted for opening default browser.");
                }
            }

        } catch (Exception ex)
        {
            LogUtil.error("HelpButtonEventHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
