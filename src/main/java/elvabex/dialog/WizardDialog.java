/*
 * Builds a wizard form that collects search terms, a tracked domain, country, language, an
 * optional city and an optional forced URL, and runs a canned report from them. Any earlier wizard
 * stage is closed and replaced in CoraContext.wizardDialog. Three text listeners each own one of
 * the shared flags CoraContext.wizardHasErrors1 to 3; each marks its field red when it fails and
 * enables Submit only when all three flags are clear. On Submit the filled fields go into a new
 * CannedReport, which is stored in CoraContext.cannedReport and run when both required fields are
 * set, and the stage then closes.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.model.CannedReport;
import elvabex.util.CountryLangUtil;
import elvabex.util.PrefsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class WizardDialog {

	public WizardDialog() {

	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void showWizardDialog() {

		// Closing the old stage first means reopening the wizard does not leave the previous
		// window open beside the new one.
		if (CoraContext.wizardDialog != null)
		{
			CoraContext.wizardDialog.close();
		}

		CoraContext.wizardDialog = new Stage();
		CoraContext.wizardDialog.initStyle(StageStyle.UTILITY);
		CoraContext.wizardDialog.setTitle("Wizard");

		VBox root = new VBox();
		root.setPadding(new Insets(6, 12, 6, 12));
		root.setSpacing(10);
		root.setStyle("-fx-background-color: #FFFFFF;");

		Separator sep0 = new Separator();
		Separator sep1 = new Separator();
		Separator sep2 = new Separator();
		Separator sep3 = new Separator();
		Separator sep4 = new Separator();
		Separator sep5 = new Separator();
		Separator sep6 = new Separator();

		Label instructionsLabel = new Label("Cora Wizard: Fill out this form and submit it below to generate a basic Cora report.");
		root.getChildren().add(instructionsLabel);
		root.getChildren().add(sep0);

		Label searchTermsLabel = new Label("(required) Search Terms");
		final TextField searchTermsTextField = new TextField();
		searchTermsTextField.setMinWidth(300);

		root.getChildren().add(searchTermsLabel);
		root.getChildren().add(searchTermsTextField);
		root.getChildren().add(sep1);

		Label trackedDomainsLabel = new Label("(required) Tracked Domain - Domain name only. No URLs, /, or subdomains like www. You must provide this to get an SEO road map");
		final TextField trackedDomainsTextField = new TextField();

		root.getChildren().add(trackedDomainsLabel);
		root.getChildren().add(trackedDomainsTextField);
		root.getChildren().add(sep2);

		Label countryLabel = new Label("(optional) Country - Use this if you need to search in a country other than the one you are physically located in.");
		// A raw ChoiceBox, which is why rawtypes is suppressed above; the selected item is read
		// back as an Object and turned into text with toString.
		final ChoiceBox countryChoiceBox = new ChoiceBox();
		countryChoiceBox.setItems(FXCollections.observableArrayList(CountryLangUtil.getCountryDisplayNames()));
		countryChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultCountry());

		root.getChildren().add(countryLabel);
		root.getChildren().add(countryChoiceBox);
		root.getChildren().add(sep3);

		Label languageLabel = new Label("(optional) Language - Use this if you need to search in a language other than English.");
		final ChoiceBox languageChoiceBox = new ChoiceBox();
		languageChoiceBox.setItems(FXCollections.observableArrayList(CountryLangUtil.getLanguageDisplayNames()));
		languageChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultLanguage());

		root.getChildren().add(languageLabel);
		root.getChildren().add(languageChoiceBox);
		root.getChildren().add(sep4);

		Label nearLabel = new Label("(optional) Near - Specify a city within your country to localize to.");
		final TextField nearTextField = new TextField();

		root.getChildren().add(nearLabel);
		root.getChildren().add(nearTextField);
		root.getChildren().add(sep5);

		Label forcedURLLabel = new Label("(optional) Force a URL into the top 100 results. - Only use this if you know you do not alreay rank in the top 100 for a search term.");
		final TextField forcedURLTextField = new TextField();

		root.getChildren().add(forcedURLLabel);
		root.getChildren().add(forcedURLTextField);
		root.getChildren().add(sep6);

		final Button submitButton = new Button("Submit");
		submitButton.setFocusTraversable(true);
		root.getChildren().add(submitButton);
		submitButton.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {

				// Values are read when Submit is pressed, not taken from the listeners, so the
				// report sees the final text.
				String searchTerms = searchTermsTextField.getText();
				String trackedDomain = trackedDomainsTextField.getText();
				// A null selection would throw here, so both choice boxes must have a selected
				// item when Submit is pressed. The report takes codes, as auto.txt gives them.
				String language = CountryLangUtil.lookupLanguageCode(languageChoiceBox.getSelectionModel().getSelectedItem().toString());
				String country = CountryLangUtil.lookupCountryCode(countryChoiceBox.getSelectionModel().getSelectedItem().toString());
				String near = nearTextField.getText();
				String forcedURL = forcedURLTextField.getText();

				CannedReport cr = new CannedReport();
				// Blank or whitespace-only values are skipped, so their setters are never called;
				// non-blank values are stored as typed, without trimming.
				if (country != null && !country.trim().isEmpty())
				{
					cr.setCountry(country);
				}
				if (language != null && !language.trim().isEmpty())
				{
					cr.setLanguage(language);
				}
				if (forcedURL != null && !forcedURL.trim().isEmpty())
				{
					cr.setForcedURL(forcedURL);
				}
				if (near != null && !near.trim().isEmpty())
				{
					cr.setNear(near);
				}
				if (searchTerms != null && !searchTerms.trim().isEmpty())
				{
					cr.setSearchTerms(searchTerms);
				}
				if (trackedDomain != null && !trackedDomain.trim().isEmpty())
				{
					cr.setTrackedDomain(trackedDomain);
				}
				// the report only runs when both required fields are filled in
				if (cr.getSearchTerms() != null && cr.getTrackedDomain() != null)
				{
					CoraContext.cannedReport = cr;
					// The report is stored in CoraContext before it runs, so that shared field
					// holds the report being run.
					CannedReport.runCannedReport(CoraContext.cannedReport);
				}
				// Closes the window even when the report did not run, which discards the user's
				// input in that case.
				CoraContext.wizardDialog.close();
			}
		});

		trackedDomainsTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			String style = "";
			// Cleared first and set again by either check below, so the flag reflects only the
			// current text.
			CoraContext.wizardHasErrors1 = false;
			Pattern domainPat = Pattern.compile("[\\w\\-\\d]+\\.[\\w]+");
			if (newValue.isEmpty()) {
				style = "-fx-text-box-border: red ;\n"
					+ "-fx-focus-color: red ;\n";
				CoraContext.wizardHasErrors1 = true;
			}
			// Empty text also fails this match, so both checks agree on empty input and set the
			// same style and flag.
			Matcher m = domainPat.matcher(trackedDomainsTextField.getText());
			if (!m.find()) {
				style = "-fx-text-box-border: red ;\n"
					+ "-fx-focus-color: red ;\n";
				CoraContext.wizardHasErrors1 = true;
			}
			trackedDomainsTextField.setStyle(style);
			// Each listener recomputes Submit from all three shared flags, so fixing one field
			// cannot enable Submit while another field is still flagged.
			if (!CoraContext.wizardHasErrors1 && !CoraContext.wizardHasErrors2 && !CoraContext.wizardHasErrors3 ) {
				submitButton.setDisable(false);
			} else {
				submitButton.setDisable(true);
			}
		});

		forcedURLTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			String style = "";
			// This field is optional: empty text leaves the flag clear and the border plain.
			CoraContext.wizardHasErrors2 = false;
			Pattern urlPat = Pattern.compile("^https?\\:\\/\\/.+$");
            Matcher m = urlPat.matcher(forcedURLTextField.getText());
            // The emptiness test comes first, so an empty field is accepted even though it would
            // fail the pattern.
            if (!forcedURLTextField.getText().isEmpty() && !m.find())
            {
				style = "-fx-text-box-border: red ;\n"
					+ "-fx-focus-color: red ;\n";
				CoraContext.wizardHasErrors2 = true;
            }
		    forcedURLTextField.setStyle(style);
			if (!CoraContext.wizardHasErrors1 && !CoraContext.wizardHasErrors2 && !CoraContext.wizardHasErrors3 ) {
				submitButton.setDisable(false);
			} else {
				submitButton.setDisable(true);
			}
		});

		searchTermsTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			String style = "";
			CoraContext.wizardHasErrors3 = false;
			// Only emptiness is checked here; a value made only of spaces passes, but it is not
			// passed to the report when Submit builds it.
			if (newValue.isEmpty()) {
				style = "-fx-text-box-border: red ;\n"
					+ "-fx-focus-color: red ;\n";
				CoraContext.wizardHasErrors3 = true;
			}
			searchTermsTextField.setStyle(style);
			if (!CoraContext.wizardHasErrors1 && !CoraContext.wizardHasErrors2 && !CoraContext.wizardHasErrors3 ) {
				submitButton.setDisable(false);
			} else {
				submitButton.setDisable(true);
			}
		});

		Scene scene = new Scene(root, 900, 550);
		// Listeners fire only on change, so the required fields start red and Submit starts
		// disabled. The error flags are reset here so that an untouched required field counts as
		// invalid, whatever an earlier wizard left behind.
		CoraContext.wizardHasErrors1 = true;
		CoraContext.wizardHasErrors2 = false;
		CoraContext.wizardHasErrors3 = true;
		// The red border is the same one the listeners set for an empty required field.
		trackedDomainsTextField.setStyle("-fx-text-box-border: red ;\n"
			+ "-fx-focus-color: red ;\n");
		searchTermsTextField.setStyle("-fx-text-box-border: red ;\n"
			+ "-fx-focus-color: red ;\n");
		submitButton.setDisable(true);

		CoraContext.wizardDialog.setScene(scene);
		CoraContext.wizardDialog.show();
	}
}
