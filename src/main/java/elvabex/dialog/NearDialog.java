/*
 * Takes a city name and reloads the current search page with a location token added to it. Go, or
 * Enter in the field, reads the city and asks NearUtil for a token. It appends the token to the
 * current URL of CoraContext.searchBrowser, records the city in CoraContext.near, reloads the
 * page, reruns tracked-domain detection and closes the window. encode is a separate static helper
 * for URL-encoding text as UTF-8.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.NearUtil;

import java.net.URLEncoder;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Dialog Handler: Location Settings. Have Cora set your Web Results To Near a Particular City.
 * 
 */
public class NearDialog {

    public NearDialog() {}

    /**
     * Spaces become "+" and reserved characters become percent escapes, so "New York" gives
     * "New+York". A null input is returned as null. If encoding throws, the exception is swallowed
     * and the input comes back unchanged.
     */
    public static String encode(String input) {
        if (input != null) {
            try {
                input = URLEncoder.encode(input, "UTF-8");
            } catch (Exception e) {}
        }
        return input;
    }

    /**
     * Each call creates a new Stage and stores it in CoraContext.nearDialog, which the Go handler
     * closes.
     */
    public void showNearDialog() {
        // show dialog
        CoraContext.nearDialog = new Stage();
        CoraContext.nearDialog.initStyle(StageStyle.UTILITY);
        CoraContext.nearDialog.setTitle("Near City");

        VBox root = new VBox();

        HBox inputRow = new HBox();
        inputRow.setPadding(new Insets(15, 12, 15, 12));
        inputRow.setSpacing(10);
        inputRow.setStyle("-fx-background-color: #FFFFFF;");

        Label label = new Label("Near City");
        final TextField nearField = new TextField();
        nearField.setMinWidth(300);

        inputRow.getChildren().add(label);
        inputRow.getChildren().add(nearField);

        Button goButton = new Button("Go");
        goButton.setFocusTraversable(true);
        inputRow.getChildren().add(goButton);



        goButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                String near = nearField.getText();
                String url = CoraContext.searchBrowser.url();
                String token = NearUtil.getToken(near);

                // No separator is added here; the new URL is the current URL text followed
                // directly by whatever getToken returns. A second Go appends onto the URL now in
                // the browser, which may already carry an earlier token.
                url = url + token;

                // The city is stored as typed, even when it is blank.
                CoraContext.near = near;

                // show the message:

                LogUtil.highlight("Localizing Web Results Near: " + near + "   ( " + token + " )");

                // reload the search results with the location token
                CoraContext.searchBrowser.navigation().loadUrl(url);

                // see what domains are in the page
                MyDomainsUtil.detectTrackedDomains();

                CoraContext.nearDialog.close();
            }
        });

        // Pressing Enter fires Go, so both paths run the same handler.
        nearField.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent ke) {
                if (ke.getCode().equals(KeyCode.ENTER)) {
                    goButton.fire();
                }
            }
        });



        root.getChildren().add(inputRow);

        Scene scene = new Scene(root, 600, 60);
        CoraContext.nearDialog.setScene(scene);
        CoraContext.nearDialog.show();
    }

}
