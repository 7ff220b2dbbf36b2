package elvabex;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import elvabex.tasks.AutoTask;
import elvabex.util.InitUtil;
import elvabex.util.PluginUtil;
import elvabex.util.PositionUtil;
import elvabex.util.PrefsUtil;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

/**
 * Starts the program. Everything MainController.initialize() dereferences (the stage, the plugin
 * registry and the four browsers with their views) is set up before the main view loads, and the
 * stage gets its scene before initialize()'s queued runnables run.
 */
public class CoraApp extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        // The stage is stored before the plugins and browsers are set up, so
        // MainController.initialize() finds it already set when Main.fxml loads.
        CoraContext.primaryStage = stage;
        InitUtil.setupCoraHome();
        CoraContext.plugins.addAll(PluginUtil.getPlugins());

        // One engine serves all four browsers; desktopBrowser never gets a view.
        Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).build());
        // Each browser is created before its view, because BrowserView.newInstance takes the
        // browser it shows.
        CoraContext.searchBrowser = engine.newBrowser();
        CoraContext.searchBrowserView = BrowserView.newInstance(CoraContext.searchBrowser);
        CoraContext.desktopBrowser = engine.newBrowser();
        CoraContext.brandingBrowser = engine.newBrowser();
        CoraContext.brandingBrowserView = BrowserView.newInstance(CoraContext.brandingBrowser);
        CoraContext.reportBrowser = engine.newBrowser();
        CoraContext.reportBrowserView = BrowserView.newInstance(CoraContext.reportBrowser);

        // A loader instance is kept instead of the static FXMLLoader.load, because its namespace
        // is needed below to find searchBrowserPane.
        FXMLLoader loader = new FXMLLoader(CoraApp.class.getResource("/elvabex/Main.fxml"));
        CoraContext.root = loader.load();
        // initialize() only anchors the search view, so it is added to the search tab's pane here.
        ((AnchorPane) loader.getNamespace().get("searchBrowserPane")).getChildren().add(CoraContext.searchBrowserView);

        // The scene's size comes from CoraContext; the stored position is applied after the scene
        // is set.
        stage.setScene(new Scene(CoraContext.root, CoraContext.applicationWidth, CoraContext.applicationHeight));
        // Where Center windows last put it.
        stage.setX(PrefsUtil.getMainWindowX());
        stage.setY(PrefsUtil.getMainWindowY());
        stage.setTitle(CoraContext.VERSION);
        stage.show();
        // Profiles and the settings log read the main window's bounds from CoraContext.
        PositionUtil.getMainWindowDims();

        // Started last, only after the stage is shown and its bounds are stored in CoraContext.
        AutoTask.startTimeline();
    }
}
