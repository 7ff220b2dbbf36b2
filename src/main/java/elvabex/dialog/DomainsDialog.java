/*
 * Builds and shows a utility window for editing the tracked-domain list, one per line. Opening it
 * calls MyDomainsUtil.loadMyDomains and then fills the text area from CoraContext.myDomains. Save
 * collects the non-blank lines, passes them to saveMyDomains and closes the window through
 * CoraContext.domainsDialog. Unlike the banned list, lines are kept exactly as typed: URLs are not
 * stripped and duplicates are not removed.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.util.MyDomainsUtil;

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
 * Domains Dialog
 * 
 */
public class DomainsDialog {

    public DomainsDialog() {}

    /**
     * Each call creates a new Stage and stores it in CoraContext.domainsDialog. The Save handler
     * closes whichever dialog that field holds when clicked.
     */
    public void showDomainsDialog() {
        // show dialog
        CoraContext.domainsDialog = new Stage();
        CoraContext.domainsDialog.initStyle(StageStyle.UTILITY);
        CoraContext.domainsDialog.setTitle("Tracked Domains");

        // label
        Label label = new Label();
        label.setText("Domains (One per line)");

        VBox root = new VBox();
        TextArea textArea = new TextArea();

        ScrollPane sp = new ScrollPane();
        VBox content = new VBox();
        sp.setContent(content);

        // The load runs before CoraContext.myDomains is read into the text area, one entry per
        // line, each with a trailing newline.
        MyDomainsUtil.loadMyDomains();
        StringBuilder sb = new StringBuilder();
        for (String domain : CoraContext.myDomains) {
            sb.append(domain).append("\n");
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
                String domains = textArea.getText();
                // An empty area splits into a single empty part, which the blank check skips, so
                // an empty list is saved.
                String parts[] = domains.split("\n");
                if (parts != null && parts.length > 0) {
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    for (String part : parts) {
                        if (part != null && part.trim().isEmpty() == false) {
                            // Lines are stored untrimmed and without a duplicate check, so "a.com"
                            // entered twice is saved twice.
                            doms.add(part);
                        }
                    }
                    MyDomainsUtil.saveMyDomains(doms);
                } else {
                    // no mydomains
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    MyDomainsUtil.saveMyDomains(doms);
                }

                CoraContext.domainsDialog.close();
            }
        });

        Scene scene = new Scene(root, 600, 300);
        CoraContext.domainsDialog.setScene(scene);
        CoraContext.domainsDialog.show();
    }
}
