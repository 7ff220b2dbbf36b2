/*
 * Builds an index from the saved date folder and the stem URL typed in the settings dialog, then
 * stores that URL as a preference and closes the dialog.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.IndexBuilder;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class BuildIndexHandler implements EventHandler<ActionEvent> {
    
    @Override
    public void handle(ActionEvent e) {
        try {
            //build the index for the selected date folder    
            File folder = new File(PrefsUtil.getDateFolderDirectory());
            String url = CoraContext.stemUrl.getText();
            IndexBuilder.build(folder, url);
            // The URL is saved only after build returns, so a build that throws leaves both the
            // stored stem URL and the open dialog unchanged.
            PrefsUtil.setStemUrl(url);
            CoraContext.newSettingsDialog.close();
        }
        catch(Exception ex) {
            LogUtil.error("BuildIndexHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }
}
