/*
 * Builds and shows a utility window for editing the saved proxy list, one proxy per line. Opening
 * it calls ProxyUtil.loadMyProxies and then fills the text area from CoraContext.myProxies. Save
 * keeps the non-blank lines, drops exact duplicates, passes the list to saveMyProxies and closes
 * the window through CoraContext.proxiesDialog. Lines are not parsed here. The label asks for
 * tab-separated host, port, login and password, but any non-blank text is accepted.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.util.ProxyUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Manage Proxies Here
 * 
 */
public class ProxyDialog {
    public ProxyDialog() {
    }

    /**
     * Each call creates a new Stage and stores it in CoraContext.proxiesDialog. The Save handler
     * closes whichever dialog that field holds when clicked.
     */
    public void showProxyDialog() {
        // show dialog
        CoraContext.proxiesDialog = new Stage();
        CoraContext.proxiesDialog.initStyle(StageStyle.UTILITY);
        CoraContext.proxiesDialog.setTitle("Proxies");

        // label
        Label label = new Label();
        label.setText("Proxies (one per line, tab-seperated) hostname port login password");

        VBox root = new VBox();
        TextArea textArea = new TextArea();

        ScrollPane sp = new ScrollPane();
        VBox content = new VBox();
        sp.setContent(content);

        // The load runs before CoraContext.myProxies is read into the text area, one proxy per
        // line, each with a trailing newline.
        ProxyUtil.loadMyProxies();
        StringBuilder sb = new StringBuilder();
        for (String proxy : CoraContext.myProxies) {
            sb.append(proxy).append("\n");
        }
        textArea.setText(sb.toString());

        textArea.setMinHeight(250);

        root.getChildren().add(label);
        root.getChildren().add(textArea);

        Button saveButton = new Button("Save");
        saveButton.setFocusTraversable(true);
        root.getChildren().add(saveButton);

        saveButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                String proxies = textArea.getText();
                // An empty area splits into a single empty part, which the blank check skips, so
                // an empty list is saved.
                String parts[] = proxies.split("\n");
                if (parts != null && parts.length > 0) {
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    for (String part : parts) {
                        if (part != null && part.trim().isEmpty() == false) {
                            // Duplicates are found by exact match on the untrimmed line, so
                            // "h\t80" and "h\t80 " are both kept.
                            if (doms.contains(part) == false) {
                                doms.add(part);
                            }
                        }
                    }
                    ProxyUtil.saveMyProxies(doms);
                } else {
                    // no proxies
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    ProxyUtil.saveMyProxies(doms);
                }

                CoraContext.proxiesDialog.close();
            }
        });

        Scene scene = new Scene(root, 600, 300);
        CoraContext.proxiesDialog.setScene(scene);
        CoraContext.proxiesDialog.show();
    }

}
