/*
 * Toggles between showing and masking the stored keys on the settings screen. Each key has a plain
 * text control and a masked password control in CoraContext. The handler flips
 * CoraContext.showPasswords and makes one control of each pair visible and the other hidden.
 * Errors are logged and passed to CoraContext.handleExceptionState.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Event Handler class handles clicking on the Show serial button.
 */
public class ShowSerialHandler implements EventHandler<ActionEvent>
{

    @Override
    public void handle(ActionEvent e)
    {
        try
        {

            // True means the keys are currently shown, so this branch masks them.
            if (CoraContext.showPasswords)
            {
                CoraContext.showPasswords = false;
                // Only four buttons get their label swapped between "Show" and "Hide". The
                // TextRazor, SpyFu and Wappalyzer pairs change visibility here without any label
                // change.
                CoraContext.showSerialButton.setText("Show");
                CoraContext.showAhrefsToken.setText("Show");
                CoraContext.showSemrushKey.setText("Show");
                CoraContext.showDomDetailerKey.setText("Show");
                CoraContext.generalSerialPassword.setVisible(true);
                CoraContext.generalSerialKey.setVisible(false);
                // Copying the plain field's text into the password field when masking makes the
                // masked field hold any edits made while the key was shown.
                CoraContext.generalSerialPassword.setText(CoraContext.generalSerialKey.getText());
                CoraContext.ahrefsTokenPassword.setVisible(true);
                CoraContext.ahrefsToken.setVisible(false);
                CoraContext.ahrefsTokenPassword.setText(CoraContext.ahrefsToken.getText());
                CoraContext.semrushApiPassword.setVisible(true);
                CoraContext.semrushApiKey.setVisible(false);
                CoraContext.semrushApiPassword.setText(CoraContext.semrushApiKey.getText());
                CoraContext.domDetailerPassword.setVisible(true);
                CoraContext.domdetailerApiKey.setVisible(false);
                CoraContext.domDetailerPassword.setText(CoraContext.domdetailerApiKey.getText());
                
                // The TextRazor, SpyFu and Wappalyzer pairs are masked the same way: the plain
                // field is hidden, the password field shown, and the plain text copied across.
                CoraContext.textRazorAPIKey.setVisible(false);
                CoraContext.textRazorPassword.setVisible(true);
                CoraContext.textRazorPassword.setText(CoraContext.textRazorAPIKey.getText());
                
                CoraContext.spyFuApiKey.setVisible(false);
                CoraContext.spyFuApiKeyPF.setVisible(true);
                CoraContext.spyFuApiKeyPF.setText(CoraContext.spyFuApiKey.getText());
                
                CoraContext.wappalyzerApiKey.setVisible(false);
                CoraContext.wappalyzerPassword.setVisible(true);
                CoraContext.wappalyzerPassword.setText(CoraContext.wappalyzerApiKey.getText());
            } else
            {
                // Revealing only swaps visibility, and no text is copied from the password fields
                // to the plain ones.
                CoraContext.showPasswords = true;
                CoraContext.showSerialButton.setText("Hide");
                CoraContext.showAhrefsToken.setText("Hide");
                CoraContext.showSemrushKey.setText("Hide");
                CoraContext.showDomDetailerKey.setText("Hide");
                CoraContext.generalSerialPassword.setVisible(false);
                CoraContext.generalSerialKey.setVisible(true);
                CoraContext.ahrefsTokenPassword.setVisible(false);
                CoraContext.ahrefsToken.setVisible(true);
                CoraContext.semrushApiPassword.setVisible(false);
                CoraContext.semrushApiKey.setVisible(true);
                CoraContext.domDetailerPassword.setVisible(false);
                CoraContext.domdetailerApiKey.setVisible(true);
                
                CoraContext.textRazorPassword.setVisible(false);
                CoraContext.textRazorAPIKey.setVisible(true);
                
                CoraContext.spyFuApiKeyPF.setVisible(false);
                CoraContext.spyFuApiKey.setVisible(true);
                
                CoraContext.wappalyzerPassword.setVisible(false);
                CoraContext.wappalyzerApiKey.setVisible(true);
            }

        } catch (Exception ex)
        {
            LogUtil.error("ShowSerialHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
};
