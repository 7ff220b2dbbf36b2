/*
 * Opens a utility window where the user pastes search result URLs, one per line, and on Save turns
 * them into the shared override result list and the rows of the search result table. The stage is
 * kept in CoraContext.replaceResultsDialog, and the Save handler closes it through that field.
 * Each line becomes one SearchResult, with an ordinal counted from 1 and only its URL filled in,
 * plus a SerpCell that carries the same ordinal and URL.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.model.WebPage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.FXCollections;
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

public class ReplaceResultsDialog {

	public ReplaceResultsDialog() {

	}

	@SuppressWarnings("unchecked")
	public void showReplaceResultsDialog() {

		CoraContext.replaceResultsDialog = new Stage();
		CoraContext.replaceResultsDialog.initStyle(StageStyle.UTILITY);
		CoraContext.replaceResultsDialog.setTitle("Replace Search Results");

		Label label = new Label();
		label.setText("Search Results (One per line)");

		VBox root = new VBox();

		TextArea textArea = new TextArea();

		ScrollPane scrollPane = new ScrollPane();
		VBox content = new VBox();
		scrollPane.setContent(content);
		textArea.setText("");
		textArea.setMinHeight(250);

		root.getChildren().add(label);
		root.getChildren().add(textArea);

		Button saveButton = new Button("Save");
		saveButton.setFocusTraversable(true);
		root.getChildren().add(saveButton);
		saveButton.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {
				// The whole text is trimmed before splitting, so leading and trailing blank lines
				// add no rows; a blank line in the middle still becomes a row with an empty URL.
				String results = textArea.getText().trim();
				String[] parts = results.split("\n");
				// Cleared first so the list holds only the lines of this Save, not those of an
				// earlier one.
				CoraContext.overrideResults.clear();
				List<elvabex.model.SerpCell> items = new CopyOnWriteArrayList<elvabex.model.SerpCell>();
				boolean competitor = false;
				int i = 0;
				for (String part : parts) {
					// Reset on every pass because the flag is declared outside the loop; for
					// "a\nb\nc\nd" ordinals 1 to 3 get true and ordinal 4 gets false.
					competitor = false;
					i++;
					SearchResult sr = new SearchResult();
					sr.setOrdinal(i);
					sr.setSummary("");
					sr.setWebPage(new WebPage());
					sr.setOrganicWebsite();
					sr.setUrl(part);
					sr.setDisplayUrl("");
					sr.setLinkText("");
					CoraContext.overrideResults.add(sr);
					// the first three results are marked as competitors
					if (i < 4) {
						competitor = true;
					}
					SerpCell sc = new SerpCell(i, sr.getUrl(), true, false, competitor);
					items.add(sc);
				}

				// The table receives a new list built from the cells, so earlier rows are replaced
				// rather than appended to.
				CoraContext.searchResultTable.setItems(FXCollections.observableArrayList(items));
				CoraContext.searchResultTable.setEditable(true);
				CoraContext.replaceResultsDialog.close();
			}
		});

		Scene scene = new Scene(root, 600, 300);

		CoraContext.replaceResultsDialog.setScene(scene);
		CoraContext.replaceResultsDialog.show();
	}
}
