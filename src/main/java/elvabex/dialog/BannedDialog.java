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
 * Stage Manager for Banned Domains Dialog
 * 
 */
public class BannedDialog {

    public BannedDialog() {}

    /**
     * Each call creates a new Stage and stores it in CoraContext.bannedDialog. The Save handler
     * reads that field when clicked, so it closes whichever dialog was stored last.
     */
    public void showBannedDialog() {
        // show dialog
        CoraContext.bannedDialog = new Stage();
        CoraContext.bannedDialog.initStyle(StageStyle.UTILITY);
        CoraContext.bannedDialog.setTitle("Banned Domains");

        // label
        Label label = new Label();
        label.setText("Banned Domains (One per line)");

        VBox root = new VBox();
        TextArea textArea = new TextArea();

        ScrollPane sp = new ScrollPane();
        VBox content = new VBox();
        sp.setContent(content);

        // The load runs before the loop reads CoraContext.myBannedDomains. Each entry gets a
        // trailing newline, so two entries "a.com" and "b.com" give the text "a.com\nb.com\n".
        MyDomainsUtil.loadMyBannedDomains();
        StringBuilder sb = new StringBuilder();
        for (String domain : CoraContext.myBannedDomains) {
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
                // split drops trailing empty strings, so "a.com\nb.com\n" gives two parts. An
                // empty area gives a single empty part, which the blank check skips, so an empty
                // list is saved.
                String parts[] = domains.split("\n");
                if (parts != null && parts.length > 0) {
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    for (String part : parts) {
                        if (part != null && part.trim().isEmpty() == false) {
                            if (part.startsWith("http://") || part.startsWith("https://")) {
                                part = part.replaceFirst("https?:\\/\\/", "");
                                part = part.replaceAll("\\/.*", "");
                                part = part.replaceAll("www\\.", "");
                            }
                            if (doms.contains(part.replaceAll("www\\.", "")) == false) {
                                doms.add(part.replaceAll("www\\.", ""));
                            }
                        }
                    }
                    MyDomainsUtil.saveMyBannedDomains(doms);
                } else {
                    // no banned domains
                    List<String> doms = new CopyOnWriteArrayList<String>();
                    MyDomainsUtil.saveMyBannedDomains(doms);
                }

                CoraContext.bannedDialog.close();
            }
        });

        Scene scene = new Scene(root, 600, 300);
        CoraContext.bannedDialog.setScene(scene);
        CoraContext.bannedDialog.show();
    }
}
