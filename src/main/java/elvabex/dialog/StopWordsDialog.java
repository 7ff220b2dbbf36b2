/*
 * Edits the user's stop word list as one word per line. The load call is made before
 * CoraContext.myStopWords is read to build the text. Save writes the non-blank lines back through
 * MyDomainsUtil, then closes the stage held in CoraContext.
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

public class StopWordsDialog {

	public StopWordsDialog() {

	}

	@SuppressWarnings("unchecked")
	public void showStopWordsDialog() {

		CoraContext.stopWordsDialog = new Stage();
		CoraContext.stopWordsDialog.initStyle(StageStyle.UTILITY);
		CoraContext.stopWordsDialog.setTitle("Stop Words List");

		Label label = new Label();
		label.setText("Stop Words (One per line)");

		VBox root = new VBox();

		TextArea textArea = new TextArea();

		ScrollPane scrollPane = new ScrollPane();
		VBox content = new VBox();
		scrollPane.setContent(content);
		MyDomainsUtil.loadMyStopWords();
		StringBuilder sb = new StringBuilder();
		for (String word : CoraContext.myStopWords) {
			sb.append(word).append("\n");
		}
		textArea.setText(sb.toString());
		textArea.setMinHeight(250);

		root.getChildren().add(label);
		root.getChildren().add(textArea);

		Button saveButton = new Button("Save");
		saveButton.setFocusTraversable(true);
		root.getChildren().add(saveButton);
		saveButton.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {
				String words = textArea.getText();
				// For "the\n\nand\n" the parts are "the", "" and "and"; the empty middle line is
				// skipped below, and "the" and "and" are saved.
				String[] parts = words.split("\n");
				if (parts != null && parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();
					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {
							// Words keep any spaces around them, while a line made only of spaces
							// counts as blank.
							doms.add(part);
						}
					}
					MyDomainsUtil.saveMyStopWords(doms);
				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveMyStopWords(doms);
				}
				CoraContext.stopWordsDialog.close();
			}
		});

		Scene scene = new Scene(root, 600, 300);

		CoraContext.stopWordsDialog.setScene(scene);
		CoraContext.stopWordsDialog.show();
	}
}
