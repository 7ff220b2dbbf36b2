/*
 * Shows a window with one checkbox per plugin in CoraContext.plugins. Each box reflects and writes
 * the enable preference stored by PrefsUtil under that plugin's code. A row of buttons acts on
 * groups of boxes: all on, all off, or flip the plugins whose file name contains a set substring.
 * The checkboxes list and pluginMapping are filled while the rows are built and are shared by all
 * the button handlers. A button writes the preference directly and, when a box actually changes,
 * writes it again through that box's listener.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.util.PrefsUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Manage Factors With This Dialog. Ability to toggle them on/off.
 * 
 */
public class FactorsDialog {

    public FactorsDialog() {
    }

    /**
     * Each call creates a new Stage and stores it in CoraContext.factorsDialog, and a new set of
     * rows and handlers is built from the current plugin list.
     */
    public void showFactorsDialog() {
        // show dialog
        CoraContext.factorsDialog = new Stage();
        CoraContext.factorsDialog.initStyle(StageStyle.UTILITY);
        CoraContext.factorsDialog.setTitle("Factor Management");


        VBox root = new VBox();

        HBox buttonsRow1 = new HBox();


                Button toggleAhrefs = new Button();
                toggleAhrefs.setText("Toggle Ahrefs");

                Button toggleSEMRush = new Button();
                toggleSEMRush.setText("Toggle SEMRush");

        buttonsRow1.getChildren().add(toggleAhrefs);
        buttonsRow1.getChildren().add(toggleSEMRush);

        Button toggleSchema = new Button();
        toggleSchema.setText("Toggle Schema");

        Button toggleAll = new Button();
        toggleAll.setText("All On");

        Button toggleAllOff = new Button();
        toggleAllOff.setText("All Off");

        buttonsRow1.getChildren().add(toggleSchema);
        buttonsRow1.getChildren().add(toggleAll);
        buttonsRow1.getChildren().add(toggleAllOff);

        // The handlers capture these two collections, which are still empty at this point. The
        // plugin loop below fills both before the window is shown, so a click always sees every
        // row.
        final List<CheckBox> checkboxes = new CopyOnWriteArrayList<CheckBox>();
        final Map<CheckBox, CoraPlugin> pluginMapping = new ConcurrentHashMap<CheckBox, CoraPlugin>();

        // All On selects every box and writes true for every plugin, including plugins that were
        // already on.
        toggleAll.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                for (CheckBox c : checkboxes) {
                    boolean value = c.isSelected();
                    boolean newValue = true;
                    c.setSelected(newValue);
                    CoraPlugin plugin = pluginMapping.get(c);
                    // finally update persistent preference
                    // set the preference for this object to true/false
                    PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                }
            }
        });

        // All Off clears every box and writes false for every plugin, including plugins that were
        // already off.
        toggleAllOff.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                for (CheckBox c : checkboxes) {
                    boolean value = c.isSelected();
                    boolean newValue = false;
                    c.setSelected(newValue);
                    CoraPlugin plugin = pluginMapping.get(c);
                    // finally update persistent preference
                    // set the preference for this object to true/false
                    PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                }
            }
        });

        // Each box whose plugin file name contains "Ahrefs" is flipped on its own. The match is
        // case-sensitive. Two such plugins that are on and off become off and on; they are not all
        // set the same way.
        toggleAhrefs.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                for (CheckBox c : checkboxes) {

                    CoraPlugin plugin = pluginMapping.get(c);
                    if (plugin.getPluginFileName().contains("Ahrefs")) {

                        boolean value = c.isSelected();
                        boolean newValue = (value == true ? false : true);
                        c.setSelected(newValue);

                        // finally update persistent preference
                        // set the preference for this object to true/false
                        PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                    }
                }
            }
        });

        // Flips each plugin whose file name contains "SEMRush", matched case-sensitively, one box
        // at a time.
        toggleSEMRush.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                for (CheckBox c : checkboxes) {

                    CoraPlugin plugin = pluginMapping.get(c);
                    if (plugin.getPluginFileName().contains("SEMRush")) {

                        boolean value = c.isSelected();
                        boolean newValue = (value == true ? false : true);
                        c.setSelected(newValue);

                        // finally update persistent preference
                        // set the preference for this object to true/false
                        PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                    }
                }
            }
        });

        // A plugin matches if its file name contains any of the three substrings. A plugin that
        // matches two of them is still flipped only once, because the loop handles one box per
        // pass.
        toggleSchema.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                for (CheckBox c : checkboxes) {

                    CoraPlugin plugin = pluginMapping.get(c);
                    if (plugin.getPluginFileName().contains("SchemaOrg") || plugin.getPluginFileName().contains("MicroFormat") || plugin.getPluginFileName().contains("MicroData")) {

                        boolean value = c.isSelected();
                        boolean newValue = (value == true ? false : true);
                        c.setSelected(newValue);

                        // finally update persistent preference
                        // set the preference for this object to true/false
                        PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                    }
                }
            }
        });


        root.getChildren().add(buttonsRow1);

        // to support scrolling if you have a lot of plugins/factors
        ScrollPane sp = new ScrollPane();
        VBox content = new VBox();
        sp.setContent(content);

        // Rows appear in the order of CoraContext.plugins.
        for (final CoraPlugin plugin : CoraContext.plugins) {

            // one row per plugin
            HBox hbox = new HBox();
            hbox.setPadding(new Insets(6, 12, 6, 12));
            hbox.setSpacing(10);
            hbox.setStyle("-fx-background-color: #FFFFFF;");

            // Each row label shows the plugin code and file name; the code keys the "Enable:"
            // preference that Get Data reads.
            Label l = new Label(plugin.getCode() + ": " + plugin.getPluginFileName());
            CheckBox c = new CheckBox();

            // The box is registered in both collections before its state is set, so pluginMapping
            // has an entry for every box in the checkboxes list.
            checkboxes.add(c);
            pluginMapping.put(c, plugin);

            // handle events
            c.selectedProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    if (newValue == false) {
                        // store the plugin as turned off
                        PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                    } else {
                        // set the preference for this object to true/false
                        PrefsUtil.setEnableFactor(plugin.getCode(), newValue);
                    }

                }
            });

            hbox.getChildren().add(c);
            hbox.getChildren().add(l);

            // The stored state is applied after the listener is attached. A stored true changes
            // the box from unchecked and so writes true back. A stored false causes no change, so
            // nothing is written.
            boolean selected = PrefsUtil.getEnableFactor(plugin.getCode());
            c.setSelected(selected);

            content.getChildren().add(hbox);
        }

        // Only the plugin rows sit inside the scroll pane; the button row stays above it.
        root.getChildren().add(sp);

        Scene scene = new Scene(root, 600, 514);
        CoraContext.factorsDialog.setScene(scene);
        CoraContext.factorsDialog.show();
    }

}
