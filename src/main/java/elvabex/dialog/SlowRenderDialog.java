/*
 * Lets the user edit the list of slow rendering domains as plain text, one per line. The load call
 * is made before CoraContext.slowRenderDomains is read to build the text, so it has to come first.
 * On Save the text is split, blank lines are dropped, and the rest is handed to MyDomainsUtil
 * before the stage held in CoraContext closes.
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

public class SlowRenderDialog {

	public SlowRenderDialog() {

	}

	@SuppressWarnings("unchecked")
	public void showSlowRenderDialog() {

		CoraContext.slowRenderDialog = new Stage();
		CoraContext.slowRenderDialog.initStyle(StageStyle.UTILITY);
		CoraContext.slowRenderDialog.setTitle("Slow Render List");

		Label label = new Label();
		label.setText(
			"Slow Rendering Domains (One per line):  "
			+ "Use for JavaScript framework sites that require extra rendering time");

		VBox root = new VBox();

		TextArea textArea = new TextArea();

		ScrollPane scrollPane = new ScrollPane();
		VBox content = new VBox();
		scrollPane.setContent(content);
		MyDomainsUtil.loadSlowRenderDomains();
		StringBuilder sb = new StringBuilder();
		for (String domain : CoraContext.slowRenderDomains) {
			// Each domain is followed by a newline, so the text ends with one trailing line break.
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
			public void handle(ActionEvent e) {
				String domains = textArea.getText();
				String[] parts = domains.split("\n");
				// Text made only of newlines, such as "\n\n", splits into an empty array because
				// split drops trailing empty strings, and then the else branch saves an empty
				// list.
				if (parts != null && parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();
					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {
							// Lines are kept as typed; only blank ones are dropped, so any
							// surrounding spaces are stored too.
							doms.add(part);
						}
					}
					MyDomainsUtil.saveSlowRenderDomains(doms);
				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveSlowRenderDomains(doms);
				}
				CoraContext.slowRenderDialog.close();
			}
		});

		Scene scene = new Scene(root, 700, 300);

		CoraContext.slowRenderDialog.setScene(scene);
		CoraContext.slowRenderDialog.show();
	}
}
