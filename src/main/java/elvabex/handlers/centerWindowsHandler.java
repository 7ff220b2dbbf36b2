/*
 * Centres the main stage on the primary screen and stores that position as both the main window
 * and the settings coordinates in preferences. The work is queued with Platform.runLater, so it
 * runs later on the FX thread, and the surrounding try only covers the queuing itself.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

public class centerWindowsHandler implements EventHandler<ActionEvent> {
	@Override
	public void handle(ActionEvent e) {
		try {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					Rectangle2D primScreenBounds = Screen.getPrimary().getVisualBounds();
					// Only the visual bounds' width and height are used. A 1920-wide area and an
					// 800-wide stage give x = (1920 - 800) / 2 = 560.
					CoraContext.primaryStage.setX((primScreenBounds.getWidth() - CoraContext.primaryStage.getWidth()) / 2);
					CoraContext.primaryStage.setY((primScreenBounds.getHeight() - CoraContext.primaryStage.getHeight()) / 2);
	
					PrefsUtil.setMainWindowX((primScreenBounds.getWidth() - CoraContext.primaryStage.getWidth()) / 2);
					PrefsUtil.setMainWindowY((primScreenBounds.getHeight() - CoraContext.primaryStage.getHeight()) / 2);
					PrefsUtil.setSettingsX((primScreenBounds.getWidth() - CoraContext.primaryStage.getWidth()) / 2);
					PrefsUtil.setSettingsY((primScreenBounds.getHeight() - CoraContext.primaryStage.getHeight()) / 2);
				}
			});
		} catch (Exception ex) {
			LogUtil.error("centerWindowsHandler Error: ", ex);
			CoraContext.handleExceptionState();
		}
	}
}
