/*
 * Sets up the main JavaFX window and links it to the rest of the program. Each injected control is
 * copied into a static CoraContext field. Buttons get their handlers, icons and tooltips, and
 * saved preferences are loaded into choice boxes and check boxes, with later changes written back
 * through PrefsUtil. A frame-load hook on the embedded search browser checks each loaded
 * main-frame page for mobile or desktop result blocks and marks tracked domains. FXMLLoader builds
 * the class, injects the @FXML fields and then calls initialize. That method expects the
 * CoraContext browsers, browser views, images and plugins to exist already, because it reads them
 * without creating them.
 */
package elvabex;

import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import elvabex.handlers.BackButtonEventHandler;
import elvabex.handlers.BannedButtonEventHandler;
import elvabex.handlers.CorrelateFactorsButtonEventHandler;
import elvabex.handlers.DomainsButtonEventHandler;
import elvabex.handlers.EvaluateHandler;
import elvabex.handlers.FactorsButtonEventHandler;
import elvabex.handlers.FindButtonEventHandler;
import elvabex.handlers.ForceButtonHandler;
import elvabex.handlers.GoogleButtonEventHandler;
import elvabex.handlers.HelpButtonEventHandler;
import elvabex.handlers.NearButtonEventHandler;
import elvabex.handlers.NewSettingsButtonHandler;
import elvabex.handlers.PopulateHandler;
import elvabex.handlers.ProxiesButtonEventHandler;
import elvabex.handlers.ReplaceResultsButtonHandler;
import elvabex.handlers.ResetBrandingHandler;
import elvabex.handlers.ResetButtonEventHandler;
import elvabex.handlers.SearchButtonEventHandler;
import elvabex.handlers.ShareButtonEventHandler;
import elvabex.handlers.SlowRenderButtonEventHandler;
import elvabex.handlers.StopButtonEventHandler;
import elvabex.handlers.StopWordsButtonEventHandler;
import elvabex.handlers.SupportButtonHandler;
import elvabex.handlers.UpdateButtonEventHandler;
import elvabex.handlers.UrlButtonEventHandler;
import elvabex.handlers.WizardButtonEventHandler;
import elvabex.handlers.centerWindowsHandler;
import elvabex.listeners.SearchBrowserLoadListener;
import elvabex.model.Profile;
import elvabex.model.SerpCell;
import elvabex.util.ButtonUtil;
import elvabex.util.ChromeUtil;
import elvabex.util.ColorUtil;
import elvabex.util.CountryLangUtil;
import elvabex.util.EditorUtil;
import elvabex.util.FileUtil;
import elvabex.util.InitUtil;
import elvabex.util.JQuery;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.NetworkUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProfileUtil;
import elvabex.util.UpdateUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.web.WebView;

/**
 * Apart from the injected controls, the class keeps no state of its own. The controls are
 * published through static CoraContext fields, and most listeners in initialize read them back
 * from CoraContext rather than from these fields.
 */
public class MainController {
	
	@FXML
	public ImageView networkConnection;
	
    @FXML
    public Button correlateFactorsButton;

    @FXML
    public Button helpButton;

    @FXML
    public Button updateButton;

    @FXML
    public Button stopButton;

    @FXML
    public Button stopWordsButton;

    @FXML
    public Button resetButton;

    @FXML
    public Button backButton;

    @FXML
    public Button wizardButton;

    @FXML
    public Button platformButton;

    @FXML
    public Button googleButton;

    @FXML
    public Label actionLabel;

    @FXML
    public ProgressBar progressBar;

    @FXML
    public Button urlButton;

    @FXML
    public WebView logWebView;

    @FXML
    public Button factorsButton;

    @FXML
    public Button nearButton;

    @FXML
    public Button domainsButton;

    @FXML
    public Button proxiesButton;

    @FXML
    public Button searchButton;

    @FXML
    public Button bannedButton;

    @FXML
    public Button slowRenderButton;

    @FXML
    public TextField searchInput;

    /**
     * Like the other raw ChoiceBoxes here, this one holds plain String items, and the listeners
     * turn selections back into text with toString.
     */
    @FXML
    public ChoiceBox modeSelect;

    @FXML
    public AnchorPane chromePane1;

    @FXML
    public ScrollPane mainScrollPane;

    @FXML
    public Tab chrome1Tab;

    @FXML
    public VBox mainVbox;

    @FXML
    public ChoiceBox countryChoiceBox;

    @FXML
    public ChoiceBox languageChoiceBox;

    @FXML
    public Button shareButton;

    @FXML
    public TextArea matchWordTextArea;

    /**
     * Rows are SerpCell items. Initialize binds the include, track, competitor, rank and url
     * columns to the matching properties by name.
     */
    @FXML
    public TableView searchResultTable;

    @FXML
    public TableColumn trackColumn;

    @FXML
    public TableColumn includeColumn;

    @FXML
    public TableColumn rankColumn;

    @FXML
    public TableColumn urlColumn;

    @FXML
    public TextField nearTextField;

    @FXML
    public TextField forceUrlTextField;

    @FXML
    public ChoiceBox profileChoiceBox;

    @FXML
    public TextField findTextField;

    @FXML
    public Label findLabel;

    @FXML
    public Button findButton;

    @FXML
    public ToolBar findBar;

    @FXML
    public TextField diagnosticSearchTerm;

    @FXML
    public TextField diagnosticVariants;

    @FXML
    public TextField diagnosticUrl;

    @FXML
    public ChoiceBox diagnosticFactor;

    @FXML
    public Button diagnosticEvaluate;

    @FXML
    public TextField diagnosticResult;

    @FXML
    public TextArea diagnosticDetails;

    @FXML
    public Button diagnosticPopulate;

    @FXML
    public Tab diagnosticsTab;

    @FXML
    public TabPane searchTabPane;

    @FXML
    public ChoiceBox newDeficitStrategy;

    @FXML
    public CheckBox includePage1Average;

    @FXML
    public CheckBox includeSharedAverage;

    @FXML
    public TableColumn competitorColumn;

    @FXML
    public Button supportButton;

    @FXML
    public Button forceButton;

    @FXML
    public Button replaceResultsButton;

    @FXML
    public CheckBox logScrolling;

    @FXML
    public Button centerWindows;

    @FXML
    public ChoiceBox outputMode;

    @FXML
    public Tab reportTab;

    @FXML
    public AnchorPane htmlHeader;

    @FXML
    public AnchorPane reportAnchorPane;

    @FXML
    public Tab searchTab;

    @FXML
    public AnchorPane headBlockPane;

    @FXML
    public AnchorPane footerPane;

    @FXML
    public AnchorPane brandingPane;

    @FXML
    public Tab headerTab;

    @FXML
    public Tab headTab;

    @FXML
    public Tab footerTab;

    @FXML
    public Tab brandingTab;
	
    @FXML
    public Button resetBrandingDefaults; 
    
    @FXML
    public TextArea headTagTextArea;

    @FXML
    public TextArea headerTextArea;

    @FXML
    public TextArea footerTextArea;
	 
	  private static final Pattern googleHostPat = Pattern.compile("https?:\\/\\/(www.google.[a-z\\.]+)",Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	  /**
	   * FXMLLoader calls this constructor before any field is injected, so it only publishes the
	   * instance in CoraContext and touches no controls.
	   */
	  public MainController() {
		  CoraContext.mainController = this;
	  }
	
	  public void initialize() {
    
		  
	    try {
	    	
	    	CoraContext.headTagTextArea = headTagTextArea;
	    	CoraContext.headerTextArea = headerTextArea;
	    	CoraContext.footerTextArea = footerTextArea;
	    	
	      LogUtil.debug("MainController Initializing.");
	      // Start time for the benchmark that is logged at the end, measured in milliseconds.
	      long bench1 = System.currentTimeMillis();
	      
	      CoraContext.headBlockPane = headBlockPane;
	      CoraContext.footerTab = footerTab;
	      CoraContext.headTab = headTab;
	      CoraContext.headerTab = headerTab;
	      CoraContext.brandingTab = brandingTab;
	     
	      
	      // A change of tab anywhere in the pane that holds headTab reloads the editor contents
	      // through EditorUtil.loadTabs. The listener does not check which tab was chosen.
	      headTab.getTabPane().getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {

						    @Override
						    public void changed(ObservableValue<? extends Number> ov, Number oldValue, Number newValue) {
						        EditorUtil.loadTabs();
						    }
						});
	    
	      
	      
	      CoraContext.resetBrandingDefaults = resetBrandingDefaults;
	      // Besides holding the control, the CoraContext field is used to attach the handler, so
	      // the handler is set on the same object other code sees.
	      CoraContext.resetBrandingDefaults.setOnAction(new ResetBrandingHandler());
	      
	      
	      CoraContext.searchTab = searchTab;
	      CoraContext.outputMode = outputMode;
	      CoraContext.reportTab = reportTab;
	      CoraContext.htmlHeader = htmlHeader;
	      CoraContext.brandingPane = brandingPane;
	      CoraContext.footerPane = footerPane;
	      CoraContext.reportAnchorPane = reportAnchorPane;
	      
	      CoraContext.replaceResultsButton = replaceResultsButton;
	      CoraContext.replaceResultsButton.setOnAction(new ReplaceResultsButtonHandler());
	      
	      CoraContext.forceButton = forceButton;
	      CoraContext.forceButton.setOnAction(new ForceButtonHandler());
	      
	      CoraContext.centerWindows = centerWindows;
	      CoraContext.centerWindows.setOnAction(new centerWindowsHandler());
	      
	      CoraContext.logScrolling = logScrolling;
	      // The saved preference is applied before the listener is attached, so restoring it does
	      // not write it straight back. After that, every toggle is saved at once.
	      CoraContext.logScrolling.setSelected(PrefsUtil.getLogScrolling());
	      CoraContext.logScrolling.selectedProperty().addListener((observable, oldValue, newValue) -> {
	    	  PrefsUtil.setLogScrolling(newValue);
	      });
	      
	      
	      CoraContext.supportButton = supportButton;
	    
	      CoraContext.findTextField = findTextField;
	      CoraContext.findLabel = findLabel;
	      
	      CoraContext.findButton = findButton;
	      CoraContext.findButton.setOnAction(new FindButtonEventHandler());
	      
	      
	      CoraContext.findBar = findBar;
	      // Pressing Enter in the find field fires findButton, which runs FindButtonEventHandler
	      // just as a mouse click would.
	      CoraContext.findTextField.setOnKeyPressed(new EventHandler<KeyEvent>() {
			    @Override
			    public void handle(KeyEvent ke) {
			        if (ke.getCode().equals(KeyCode.ENTER))
			          {
			        	CoraContext.findButton.fire();   
			          }
			    }
			});
	      
	      // The find bar starts hidden. Only the Meta+F and Ctrl+F scene filters registered at the
	      // end of initialize make it visible.
	      CoraContext.findBar.setVisible(false);
	      
	      
	      // The order of items here fixes the indices that the listener below maps back to labels.
	      CoraContext.outputMode.setItems(FXCollections.observableArrayList(
	    		  "Tracked Domain", "All Results")
	      );
	      
	      // The saved value is restored before the index listener is added, so startup does not
	      // save it again.
	      CoraContext.outputMode.setValue(PrefsUtil.getOutputMode());
	      
	      CoraContext.outputMode.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    	// The new index is mapped back to its label, so the preference stores
				    	// display text. For example, index 1 saves All Results.
				    	String value = CoraContext.outputMode.getItems().get(newValue.intValue()).toString();
		    		    PrefsUtil.setOutputMode(value);
			    }    
			});
		 
	      
	      CoraContext.newDeficitStrategy = newDeficitStrategy;
	      // Five strategies are offered. PrefsUtil stores the label text itself, not its position.
	      CoraContext.newDeficitStrategy.setItems(FXCollections.observableArrayList(
	    		  "Maximum", "Average", "1 STDEV", "1.5 STDEV", "2 STDEV")
	      );
	      CoraContext.newDeficitStrategy.setValue(PrefsUtil.getNewDeficitStrategy());
	      
	      CoraContext.includePage1Average = includePage1Average;
	      CoraContext.includeSharedAverage = includeSharedAverage;
	      
	      // Both averages checkboxes are restored before their listeners exist, so only changes
	      // made by the user are saved.
	      CoraContext.includePage1Average.setSelected(PrefsUtil.getIncludePage1Average());
	      CoraContext.includeSharedAverage.setSelected(PrefsUtil.getIncludeSharedAverage());
	      
	      CoraContext.includePage1Average.selectedProperty().addListener((observable, oldValue, newValue) -> {
	    	  PrefsUtil.setIncludePage1Average(newValue);
	      });
	      
	      CoraContext.includeSharedAverage.selectedProperty().addListener((observable, oldValue, newValue) -> {
	    	  PrefsUtil.setIncludeSharedAverage(newValue);
	      });
	     
	      CoraContext.newDeficitStrategy.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    	// The index becomes its label in the same way. For example, index 3 stores
				    	// 1.5 STDEV and index 0 stores Maximum.
				    	String value = CoraContext.newDeficitStrategy.getItems().get(newValue.intValue()).toString();
		    		    PrefsUtil.setNewDeficitStrategy(value);
			    }    
			});
		 
	      
	      
	      /* BEGIN DIAGNOSTICS SETTINGS */
	      
	      CoraContext.diagnosticDetails = diagnosticDetails;
	      CoraContext.diagnosticEvaluate = diagnosticEvaluate;
	      CoraContext.diagnosticPopulate = diagnosticPopulate;
	      CoraContext.diagnosticFactor = diagnosticFactor;
	      CoraContext.diagnosticResult = diagnosticResult;
	      CoraContext.diagnosticSearchTerm = diagnosticSearchTerm;
	      CoraContext.diagnosticUrl = diagnosticUrl;
	      CoraContext.diagnosticVariants = diagnosticVariants;
	      
	      CoraContext.diagnosticsTab = diagnosticsTab;
	      // The diagnostics tab starts blank and disabled. The D shortcut filters later switch its
	      // text, its enabled state and CoraContext.diagnosticState together.
	      CoraContext.diagnosticsTab.setText("");
	      CoraContext.diagnosticsTab.setDisable(true);
	      
	      CoraContext.diagnosticEvaluate.setOnAction(new EvaluateHandler());
	      CoraContext.diagnosticPopulate.setOnAction(new PopulateHandler());
	      
	      // Only plugins whose getSupportsFactorDump returns true are listed, each as its code, a
	      // colon and a space, then its display name. For example, code T1 with name Title becomes
	      // T1: Title. The list keeps plugin order.
	      List<String> factors = new CopyOnWriteArrayList<String>();
	      
	      for (CoraPlugin plugin : CoraContext.plugins) {
	    	  if (plugin.getSupportsFactorDump()) {
	    		  String label = plugin.getCode() + ": " + plugin.getDisplayName();
			      factors.add(label);
	    	  }
	      }
	      
	      // Only the labels reach the factor choice box. Anything that needs the plugin back has
	      // to parse the code before the colon.
	      CoraContext.diagnosticFactor.setItems(FXCollections.observableArrayList(factors));
	      
	      
	      
	      /* END DIAGNOSTICS */
	      
	      CoraContext.profileChoiceBox = profileChoiceBox;
	      
	      CoraContext.nearTextField = nearTextField;
	      CoraContext.forceUrlTextField = forceUrlTextField;
	     // Pressing Enter in the force URL field fires forceButton, running ForceButtonHandler.
	     CoraContext.forceUrlTextField.setOnKeyPressed(new EventHandler<KeyEvent>() {
			    @Override
			    public void handle(KeyEvent ke) {
			        if (ke.getCode().equals(KeyCode.ENTER))
			          {
			        	CoraContext.forceButton.fire();
			          }
			    }
			});

	      
	      CoraContext.matchWordTextArea = matchWordTextArea;
	     

	      
	      CoraContext.chrome1Tab = chrome1Tab;
	      CoraContext.slowRenderButton = slowRenderButton;
	      
	      CoraContext.countryChoiceBox = countryChoiceBox;
	      CoraContext.languageChoiceBox = languageChoiceBox;
	      
	      CoraContext.rankColumn = rankColumn;
	      CoraContext.urlColumn = urlColumn;
	      CoraContext.includeColumn = includeColumn;
	      CoraContext.trackColumn = trackColumn;
	      CoraContext.competitorColumn = competitorColumn;
	      
	      // The three boolean columns show check boxes. A new cell is made for each request, so
	      // the factory keeps no state.
	      CoraContext.includeColumn.setCellFactory(tc -> {
	    	    return new CheckBoxTableCell<>();
	      });
	      CoraContext.trackColumn.setCellFactory(tc -> {
	    	    return new CheckBoxTableCell<>();
	      });
	      
	      CoraContext.competitorColumn.setCellFactory(tc -> {
	    	    return new CheckBoxTableCell<>();
	      });

	      // PropertyValueFactory finds each value by property name on the SerpCell row item, for
	      // example include through includeProperty. A renamed model property would leave its
	      // column empty.
	      CoraContext.includeColumn.setCellValueFactory(new PropertyValueFactory("include"));
	      CoraContext.trackColumn.setCellValueFactory(new PropertyValueFactory("track"));
	      CoraContext.competitorColumn.setCellValueFactory(new PropertyValueFactory("competitor"));

	      CoraContext.rankColumn.setCellValueFactory(new PropertyValueFactory("rank"));
	      CoraContext.urlColumn.setCellValueFactory(new PropertyValueFactory("url"));
	      
	      CoraContext.searchResultTable = searchResultTable;
	      
	      
	      // Row colours follow a fixed order of precedence: tracked, then competitor, then not
	      // included. A row marked both tracked and competitor gets the tracked colour. A tracked
	      // row whose include flag is off still gets the tracked colour. Colours are read from
	      // CoraContext each time a row updates, so changing a colour shows up on the next update.
	      CoraContext.searchResultTable.setRowFactory(tv -> new TableRow<SerpCell>() {
	            @Override
	            public void updateItem(SerpCell item, boolean empty) {
	                super.updateItem(item, empty);
	                // The row is added to the shared CoraContext.tableRows list on every update,
	                // not only when it is first created.
	                CoraContext.tableRows.add(this);
	                // Table rows are reused, so an empty row must clear its style, or it would
	                // keep the colour of its last item.
	                if (item == null) {
	                    setStyle("");
	                } else if (item.trackProperty().getValue()) {
	                
	                    setStyle("-fx-background-color: "+ColorUtil.toWebColor(CoraContext.trackedColor.getValue())+";");
	                } else if (item.competitorProperty().getValue()) {
		                
	                    setStyle("-fx-background-color: "+ColorUtil.toWebColor(CoraContext.competitorColor.getValue())+";");
	                } else if (!item.includeProperty().getValue()) {
	                   setStyle("-fx-background-color: "+ColorUtil.toWebColor(CoraContext.notIncludedColor.getValue())+";");
	                } else {
	                    // A row that is included, untracked and not a competitor falls back to the
	                    // default style.
	                    setStyle("");
	                }
	            }
	        });
	      
	      
	      
	       CoraContext.shareButton = shareButton;
	       
	      
	      
	      
	      // Both lists come from CountryLangUtil. The saved defaults are selected before the
	      // country and language listeners are attached further down, so these selections are not
	      // saved or logged again.
	      CoraContext.countryChoiceBox.setItems(FXCollections.observableArrayList(CountryLangUtil.getCountryDisplayNames()));
	      CoraContext.languageChoiceBox.setItems(FXCollections.observableArrayList(CountryLangUtil.getLanguageDisplayNames()));
	      
	      CoraContext.countryChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultCountry());
	      CoraContext.languageChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultLanguage());
	      
	      
	      CoraContext.logWebView = logWebView;
	      // Loads an empty document into the log view so its engine starts from a blank page.
	      logWebView.getEngine().loadContent("");

	      

	      CoraContext.wizardButton = wizardButton;
	      
	      CoraContext.updateButton = updateButton;
	      
	      CoraContext.searchButton = searchButton;
	      CoraContext.searchInput = searchInput;
	      
	      CoraContext.modeSelect = modeSelect;
	      
	      CoraContext.factorsButton = factorsButton;
	      CoraContext.nearButton = nearButton;
	      
	      CoraContext.bannedButton = bannedButton;
	      CoraContext.chromePane1 = chromePane1;
	      CoraContext.domainsButton = domainsButton;
	      CoraContext.proxiesButton = proxiesButton;
	      
	      CoraContext.actionLabel = actionLabel;
	      CoraContext.stopButton = stopButton;
	      CoraContext.stopWordsButton = stopWordsButton;
	      
	      CoraContext.progressBar = progressBar;
	      
	      CoraContext.googleButton = googleButton;
	      CoraContext.urlButton = urlButton;
	      
	      CoraContext.platformButton = platformButton;
	      CoraContext.backButton = backButton;
	      CoraContext.resetButton = resetButton;
	      
	      CoraContext.correlateFactorsButton = correlateFactorsButton;
	      CoraContext.helpButton = helpButton;
	      
	      
	      CoraContext.supportButton.setOnAction(new SupportButtonHandler());
	      
	      CoraContext.shareButton.setOnAction(new ShareButtonEventHandler());
	      CoraContext.updateButton.setOnAction(new UpdateButtonEventHandler());
	      
	      CoraContext.helpButton.setOnAction(new HelpButtonEventHandler());
	      CoraContext.wizardButton.setOnAction(new WizardButtonEventHandler());
	      
	      CoraContext.searchButton.setOnAction(new SearchButtonEventHandler());
	      
	      CoraContext.stopButton.setOnAction(new StopButtonEventHandler());
	      CoraContext.stopWordsButton.setOnAction(new StopWordsButtonEventHandler());
	      
	      CoraContext.nearButton.setOnAction(new NearButtonEventHandler());
	      
	      CoraContext.domainsButton.setOnAction(new DomainsButtonEventHandler());
	      CoraContext.bannedButton.setOnAction(new BannedButtonEventHandler());
	      CoraContext.slowRenderButton.setOnAction(new SlowRenderButtonEventHandler());
	      CoraContext.proxiesButton.setOnAction(new ProxiesButtonEventHandler());
	      
	      CoraContext.urlButton.setOnAction(new UrlButtonEventHandler());
	      CoraContext.googleButton.setOnAction(new GoogleButtonEventHandler());
	      CoraContext.backButton.setOnAction(new BackButtonEventHandler());
	      CoraContext.resetButton.setOnAction(new ResetButtonEventHandler());
	      CoraContext.platformButton.setOnAction(new NewSettingsButtonHandler());
	      
	      
	      
	      
	      CoraContext.correlateFactorsButton.setOnAction(new CorrelateFactorsButtonEventHandler());
	      CoraContext.factorsButton.setOnAction(new FactorsButtonEventHandler());
	      
	      
	      
	      CoraContext.networkConnection = networkConnection;
	      
	      // The centre-windows icon is kept at 16 pixels. The toolbar icons below use 27. With
	      // preserveRatio, each image shrinks to fit its box without stretching, so a 54 by 40
	      // image shows as 27 by 20.
	      ImageView centerIV = new ImageView(CoraContext.centerImage);
	      centerIV.setPreserveRatio(true);
	      centerIV.setFitWidth(16);
	      centerIV.setFitHeight(16);
	      
	      
	      ImageView stopWordsIV = new ImageView(CoraContext.stopWordsImage);
	      stopWordsIV.setPreserveRatio(true);
	      stopWordsIV.setFitWidth(27);
	      stopWordsIV.setFitHeight(27);
	      
	      ImageView updateIV = new ImageView(CoraContext.updateImage);
	      updateIV.setPreserveRatio(true);
	      updateIV.setFitWidth(27);
	      updateIV.setFitHeight(27);
	      
	      ImageView helpIV = new ImageView(CoraContext.helpImage);
	      helpIV.setPreserveRatio(true);
	      helpIV.setFitWidth(27);
	      helpIV.setFitHeight(27);

	      
	      ImageView bannedIV = new ImageView(CoraContext.bannedImage);
	      bannedIV.setPreserveRatio(true);
	      bannedIV.setFitWidth(27);
	      bannedIV.setFitHeight(27);
	      
	      ImageView wizardIV = new ImageView(CoraContext.wizardImage);
	      wizardIV.setPreserveRatio(true);
	      wizardIV.setFitWidth(27);
	      wizardIV.setFitHeight(27);
	      
	      ImageView toolsIV = new ImageView(CoraContext.toolsImage);
	      toolsIV.setPreserveRatio(true);
	      toolsIV.setFitWidth(27);
	      toolsIV.setFitHeight(27);
	      
	      ImageView proxiesIV = new ImageView(CoraContext.proxiesImage);
	      proxiesIV.setPreserveRatio(true);
	      proxiesIV.setFitWidth(27);
	      proxiesIV.setFitHeight(27);
	      
	      ImageView domainsIV = new ImageView(CoraContext.domainsImage);
	      domainsIV.setPreserveRatio(true);
	      domainsIV.setFitWidth(27);
	      domainsIV.setFitHeight(27);
	      
	      ImageView nearIV = new ImageView(CoraContext.nearImage);
	      nearIV.setPreserveRatio(true);
	      nearIV.setFitWidth(27);
	      nearIV.setFitHeight(27);

	      // The factors button uses the check image, and the correlate button further down uses
	      // the get-data image. Icon variable names do not always match their button names.
	      ImageView factorsIV = new ImageView(CoraContext.checkImage);
	      factorsIV.setPreserveRatio(true);
	      factorsIV.setFitWidth(27);
	      factorsIV.setFitHeight(27);
	      
	      ImageView googleIV = new ImageView(CoraContext.googleImage);
	      googleIV.setPreserveRatio(true);
	      googleIV.setFitWidth(27);
	      googleIV.setFitHeight(27);
	      
	      ImageView getDataIV = new ImageView(CoraContext.getDataImage);
	      getDataIV.setPreserveRatio(true);
	      getDataIV.setFitWidth(27);
	      getDataIV.setFitHeight(27);
	      
	      ImageView resetIV = new ImageView(CoraContext.resetImage);
	      resetIV.setPreserveRatio(true);
	      resetIV.setFitWidth(27);
	      resetIV.setFitHeight(27);
	      
	      ImageView pageIV = new ImageView(CoraContext.pageImage);
	      pageIV.setPreserveRatio(true);
	      pageIV.setFitWidth(27);
	      pageIV.setFitHeight(27);
	      
	      ImageView platformIV = new ImageView(CoraContext.settingsImage);
	      platformIV.setPreserveRatio(true);
	      platformIV.setFitWidth(27);
	      platformIV.setFitHeight(27);
	      
	      ImageView backIV = new ImageView(CoraContext.backImage);
	      backIV.setPreserveRatio(true);
	      backIV.setFitWidth(27);
	      backIV.setFitHeight(27);
	      
	      ImageView stopIV = new ImageView(CoraContext.stopImage);
	      stopIV.setPreserveRatio(true);
	      stopIV.setFitWidth(27);
	      stopIV.setFitHeight(27);
	      
	      ImageView searchIV = new ImageView(CoraContext.searchImage);
	      searchIV.setPreserveRatio(true);
	      searchIV.setFitWidth(27);
	      searchIV.setFitHeight(27);
	      
	      ImageView supportIV = new ImageView(CoraContext.supportImage);
	      supportIV.setPreserveRatio(true);
	      supportIV.setFitWidth(27);
	      supportIV.setFitHeight(27);
	      
	      
	      
	      CoraContext.centerWindows.setGraphic(centerIV);
	      
	      CoraContext.supportButton.setGraphic(supportIV);
	      CoraContext.updateButton.setGraphic(updateIV);
	      CoraContext.helpButton.setGraphic(helpIV);
	      CoraContext.wizardButton.setGraphic(wizardIV);
	      CoraContext.bannedButton.setGraphic(bannedIV);
	      // The slow-render button shows the tools icon, and the settings (platform) button shows
	      // the settings image.
	      CoraContext.slowRenderButton.setGraphic(toolsIV);
	      CoraContext.domainsButton.setGraphic(domainsIV);
	      CoraContext.proxiesButton.setGraphic(proxiesIV);
	      CoraContext.nearButton.setGraphic(nearIV);
	      CoraContext.factorsButton.setGraphic(factorsIV);
	      
	      CoraContext.googleButton.setGraphic(googleIV);
	      CoraContext.correlateFactorsButton.setGraphic(getDataIV);
	      CoraContext.resetButton.setGraphic(resetIV);
	      CoraContext.urlButton.setGraphic(pageIV);
	      CoraContext.platformButton.setGraphic(platformIV);
	      CoraContext.backButton.setGraphic(backIV);
	      
	      CoraContext.stopButton.setGraphic(stopIV);
	      CoraContext.stopWordsButton.setGraphic(stopWordsIV);
	      
	      
	      CoraContext.centerWindows.setTooltip(new Tooltip("Re-center windows"));
	      
	      CoraContext.supportButton.setTooltip(new Tooltip("Support"));
	      CoraContext.updateButton.setTooltip(new Tooltip("Update"));
	      CoraContext.helpButton.setTooltip(new Tooltip("Help"));
	      CoraContext.wizardButton.setTooltip(new Tooltip("Wizard"));
	      CoraContext.bannedButton.setTooltip(new Tooltip("Banned Domains"));
	      CoraContext.slowRenderButton.setTooltip(new Tooltip("Slow Render"));
	      CoraContext.domainsButton.setTooltip(new Tooltip("Domains"));
	      CoraContext.proxiesButton.setTooltip(new Tooltip("Proxies"));
	      CoraContext.nearButton.setTooltip(new Tooltip("Near"));
	      
	      CoraContext.correlateFactorsButton.setTooltip(new Tooltip("Get Data"));
	      
	      CoraContext.stopButton.setTooltip(new Tooltip("Stop"));
	      CoraContext.stopWordsButton.setTooltip(new Tooltip("Stop Words"));
	      CoraContext.googleButton.setTooltip(new Tooltip("Google"));
	      CoraContext.resetButton.setTooltip(new Tooltip("Reset"));
	      CoraContext.urlButton.setTooltip(new Tooltip("Page"));
	      CoraContext.platformButton.setTooltip(new Tooltip("Settings"));
	      CoraContext.backButton.setTooltip(new Tooltip("Back"));
	      CoraContext.factorsButton.setTooltip(new Tooltip("Factors"));
	      CoraContext.searchButton.setTooltip(new Tooltip("Search"));
	      
	      
	   
	      // Clearing the text leaves only the 16-pixel icon on the re-center button.
	      CoraContext.centerWindows.setText("");
	     
	      
	      // Anchoring all four sides 8 pixels in makes the search browser view resize with
	      // whatever pane holds it. This step does not add the view to any pane.
	      AnchorPane.setBottomAnchor(CoraContext.searchBrowserView, 8.0);
	      AnchorPane.setRightAnchor(CoraContext.searchBrowserView, 8.0);
	      AnchorPane.setTopAnchor(CoraContext.searchBrowserView, 8.0);
	      AnchorPane.setLeftAnchor(CoraContext.searchBrowserView, 8.0);

	      
	      // The branding browser starts at the pane's preferred size and then follows its anchors.
	      // The 48-pixel top anchor keeps a band at the top of the pane free of the browser.
	      CoraContext.brandingBrowserView.setPrefWidth(CoraContext.brandingPane.getPrefWidth());
	      CoraContext.brandingBrowserView.setPrefHeight(CoraContext.brandingPane.getPrefHeight());
	      CoraContext.brandingPane.getChildren().addAll(CoraContext.brandingBrowserView); 
	   
			    AnchorPane.setBottomAnchor(CoraContext.brandingBrowserView, 8.0);
			    AnchorPane.setRightAnchor(CoraContext.brandingBrowserView, 8.0);
			    AnchorPane.setTopAnchor(CoraContext.brandingBrowserView, 48.0);
			    AnchorPane.setLeftAnchor(CoraContext.brandingBrowserView, 8.0);
		   
	    

				 
			  // The report browser is sized and anchored the same way, but with an 8-pixel margin
			  // on all four sides.
			  CoraContext.reportBrowserView.setPrefWidth(CoraContext.reportAnchorPane.getPrefWidth());
			  CoraContext.reportBrowserView.setPrefHeight(CoraContext.reportAnchorPane.getPrefHeight());
		      CoraContext.reportAnchorPane.getChildren().addAll(CoraContext.reportBrowserView);
	          AnchorPane.setBottomAnchor(CoraContext.reportBrowserView, 8.0);
		      AnchorPane.setRightAnchor(CoraContext.reportBrowserView, 8.0);
		      AnchorPane.setTopAnchor(CoraContext.reportBrowserView, 8.0);
		      AnchorPane.setLeftAnchor(CoraContext.reportBrowserView, 8.0);
		      
	      
	      
	      CoraContext.modeSelect.setItems(FXCollections.observableArrayList(
	    		  "Desktop", "Mobile")
	      );
	      
	      
	      // Desktop is chosen before the mode listener is attached, so startup does not switch the
	      // user agent or reload the page.
	      CoraContext.modeSelect.setValue("Desktop");
	   
	     
	      CoraContext.searchInput.setOnKeyPressed(new EventHandler<KeyEvent>() {
			    @Override
			    public void handle(KeyEvent ke) {
			        if (ke.getCode().equals(KeyCode.ENTER))
			          {
			            CoraContext.searchButton.fire();
			          }
			    }
			});
	      
	      
	      // This handler runs on every key press in the force URL field, not just Enter, and sets
	      // every flag in CoraContext.trackBooleans to false. It is added with addEventHandler, so
	      // it runs alongside the Enter handler set through setOnKeyPressed.
	      CoraContext.forceUrlTextField.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
			    @Override
			    public void handle(KeyEvent ke) {
				    	for (BooleanProperty bp : CoraContext.trackBooleans) {
	  						bp.setValue(false);
	  					}

			    }
			});
	      
	      // Each text change, including every keystroke, saves the head HTML at once through
	      // EditorUtil. The same holds for the header and footer areas below.
	      CoraContext.headTagTextArea.textProperty().addListener(new ChangeListener<String>() {
	    	    @Override
	    	    public void changed(ObservableValue observable, String oldValue, String newValue) {
	    	        EditorUtil.saveHeadHTML();
	    	    }
	      });
	      
	      CoraContext.headerTextArea.textProperty().addListener(new ChangeListener<String>() {
	    	    @Override
	    	    public void changed(ObservableValue observable, String oldValue, String newValue) {
	    	        EditorUtil.saveHeaderHTML();
	    	    }
	      });
	      
	      CoraContext.footerTextArea.textProperty().addListener(new ChangeListener<String>() {
	    	    @Override
	    	    public void changed(ObservableValue observable, String oldValue, String newValue) {
	    	        EditorUtil.saveFooterHTML();
	    	    }
	      });
	      
	     
	      // The desktop browser always reports a fixed desktop Chrome user agent. The search
	      // browser's agent is changed separately by the mode listener.
	      CoraContext.desktopBrowser.userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36");
	      
	    
	      // When the mode changes to a known value, a new user agent is set on searchBrowser and
	      // the default search page from PrefsUtil is reloaded, so that page is fetched with the
	      // new agent. Any other value is only logged as an error.
	      CoraContext.modeSelect.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    	String value = CoraContext.modeSelect.getValue().toString();
				    	
				    	if (value.equalsIgnoreCase("Desktop")) {
				    		LogUtil.info("ModeSelect: Mobile");
				    		CoraContext.searchBrowser.userAgent("Mozilla/5.0 (Linux; Android 6.0.1; Nexus 5X Build/MMB29P) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.96 Mobile Safari/537.36 (compatible;)");
				    		CoraContext.searchBrowser.navigation().loadUrl(PrefsUtil.getDefaultGoogle());
				    		
				    	} else if (value.equalsIgnoreCase("Mobile")) {
				    		LogUtil.info("ModeSelect: Desktop");
				    		CoraContext.searchBrowser.userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36");
				    		CoraContext.searchBrowser.navigation().loadUrl(PrefsUtil.getDefaultGoogle());
				    	} else {
				    		LogUtil.error("Unknown ModeSelect Value: "+value);
				    	}
			    }    
			});
	      
	      CoraContext.countryChoiceBox.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    	// The new index is turned back into the country's display name, and that
				    	// name is saved as the default country. The language listener below works
				    	// the same way.
				    	String value = CoraContext.countryChoiceBox.getItems().get(newValue.intValue()).toString();
		    		    LogUtil.info("Country Choice: "+value);
		    		    
		    		    PrefsUtil.setDefaultCountry(value);
			    }    
			});
		 
	      CoraContext.languageChoiceBox.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    	String value = CoraContext.languageChoiceBox.getItems().get(newValue.intValue()).toString();
	    		    	LogUtil.info("Language Choice: "+value);
	    		      
	    		        PrefsUtil.setDefaultLanguage(value);
			    }    
			});
	      
	      CoraContext.profileChoiceBox.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				    // The empty check skips the lookup when the list has no items. The saved
				    // profile name is stored first. Settings are applied only if ProfileUtil finds
				    // a profile with that name, so an unknown name leaves the current settings as
				    // they are.
				    if (CoraContext.profileChoiceBox.getItems().size() > 0) {
				    	String value = CoraContext.profileChoiceBox.getItems().get(newValue.intValue()).toString();
		    		    LogUtil.info("Profile Selected: "+value);
		    		    
		    		    PrefsUtil.setDefaultProfile(value);
		    		    
		    		    Profile p = ProfileUtil.getProfileByName(value);
		    		    if (p != null) {
		    		    	ProfileUtil.setCurrentSettings(p);
		    		    }
				    }
			    }    
			});

	      
	      // The Chrome and factor-thread counts are loaded into CoraContext before
	      // ChromeUtil.updateNumberOfChromes is called.
	      CoraContext.numberOfChromes = PrefsUtil.getNumberOfChromes();
	      CoraContext.numberOfFactorThreads = PrefsUtil.getNumberOfFactorThreads();
	   
	      
	      
	      ChromeUtil.updateNumberOfChromes();
	      
	      CoraContext.chrome1Tab.setDisable(true);
	      CoraContext.chromeSleepSecs = PrefsUtil.getChromeSleepSeconds();
	      
	      // Profiles are loaded after the profile listener is attached. Any selection made while
	      // loading therefore saves the default profile and applies its settings through that
	      // listener.
	      ProfileUtil.loadProfiles();
	      
	      UpdateUtil.checkForUpdates();
	      InitUtil.downloadResources();
	    
	      // Puts the toolbar into its reset state before any search page has loaded.
	      CoraContext.setFindTrendsButtonHidden();
	      ButtonUtil.setReset();
	      
	   
	      
	      // Launch New Settings
	      Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	// This runs on a later FX pulse, after initialize has returned. It fires the
	            	// settings button as if it were clicked and then closes
	            	// CoraContext.newSettingsDialog, which must be set by then, so the dialog
	            	// opens and shuts once at startup.
	            	CoraContext.platformButton.fire();
	            	CoraContext.newSettingsDialog.close();
	            }
	      });
	      
	        
	      // The load listener is only created and stored here. Nothing in this method attaches it
	      // to a browser.
	      CoraContext.searchBrowserLoadListener = new SearchBrowserLoadListener();
	      
	      // FrameLoadFinished fires for every frame, including embedded ones. Only a main-frame
	      // load triggers the logging, network check, token capture, file save and result
	      // detection below.
	      CoraContext.searchBrowser.navigation().on(FrameLoadFinished.class, event -> {
	    	  
	    	  String	url = event.url();
		    	
					if (event.frame().isMain()) {
					    	
					    LogUtil.info("Chrome Search: "+url);
					    
					    // A network check runs on every main-frame load, whatever the page.
					    NetworkUtil.doNetworkCheck();
					    
					    final Matcher hostMatcher = googleHostPat.matcher(url);
					    
					    // On the OAuth relay result page, the token fields appear as h2 elements.
					    // Only the access_token value is read and saved. For example,
					    // <h2>access_token:abc</h2> stores abc. The lazy group stops at the first
					    // closing h2.
					    if (url.startsWith("https://oauth-relay.example/ahrefs.php?code=")) {
					    	String html = event.frame().html();
					    	
					    	
					    	final Pattern codePat = Pattern.compile("<h2>code:(.*?)</h2>");
					    	final Pattern statePat = Pattern.compile("<h2>state:(.*?)</h2>");
					    	final Pattern accessTokenPat = Pattern.compile("<h2>access_token:(.*?)</h2>");
					    	final Pattern expiresInPat = Pattern.compile("<h2>expires_in:(.*?)</h2>");
					    	final Pattern tokenTypePat = Pattern.compile("<h2>token_type:(.*?)</h2>");
					    	final Pattern scopePat = Pattern.compile("<h2>scope:(.*?)</h2>");
					    	final Pattern refreshTokenPat = Pattern.compile("<h2>refresh_token:(.*?)</h2>");
					    	
					    	final Matcher m2 = accessTokenPat.matcher(html);
					    	
					    	
					    	if (m2.find()) {
					    		String code = m2.group(1);
					    		PrefsUtil.setAhrefsToken(code);
					    	}
							
					    }
					    
					    
					    String html = null;
		
					    // Wait until the frame's HTML is available
				    	while (html == null) {
				    		html = event.frame().html();
					    
				    	}
					
						
					// outerHTML is read from the live DOM through JavaScript, so it includes
					// changes made by page scripts. It is written to rendered.html in the output
					// directory and overwritten on every main-frame load.
					String renderedHtml = (String) event.frame().executeJavaScript("document.documentElement.outerHTML");
						
					        
					File output = new File(PrefsUtil.getOutputDirectory());
	        		File f3 = new File(output, "rendered.html");
	        	        
	        		FileUtil.saveTextFile(f3, renderedHtml);
	        		
					
					if (html == null) {
						LogUtil.error("NULL HTML");
					}
					
					if (CoraContext.modeSelect == null) {
						LogUtil.error("modeSelect NULL");
					}
					 if (CoraContext.modeSelect.getSelectionModel() == null) {
							LogUtil.error("modeSelect.getSelectionModel NULL");
						}
					 if (CoraContext.modeSelect.getSelectionModel().getSelectedItem() == null) {
							LogUtil.error("modeSelect.getSelectionModel().getSelectedItem() NULL");
						}
					 
					 if (ChromeUtil.resultBlocksPattern == null) {
							LogUtil.error("ChromeUtil.resultBlocksPattern NULL");
					}
						
					// Which result pattern is tested depends on the mode currently selected. A
					// mobile page found while Desktop is selected falls through to the last
					// branch.
					if ((CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Mobile")) && ChromeUtil.mobileResultBlocksPattern.matcher(html).find()) {
						
						LogUtil.highlight("MOBILE RESULTS FOUND");
						ButtonUtil.setSerps();
						MyDomainsUtil.detectTrackedDomains();
						 
					} else if (CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString().equalsIgnoreCase("Desktop") && ChromeUtil.resultBlocksPattern.matcher(html).find()) {
						
						LogUtil.highlight("DESKTOP RESULTS FOUND");
						
						// For desktop results, the toolbar switches to its results state. Then
						// jQuery is injected so that the em and b elements on the page can be
						// shaded with the variant colour. Tracked-domain detection runs last.
						ButtonUtil.setSerps();
						event.frame().executeJavaScript(JQuery.getSource());
						event.frame().executeJavaScript("jQuery(\"em\").css('background-color','"+ColorUtil.toWebColor(CoraContext.variantColor.getValue())+"');");
						event.frame().executeJavaScript("jQuery(\"b\").css('background-color','"+ColorUtil.toWebColor(CoraContext.variantColor.getValue())+"');");
						
						
						MyDomainsUtil.detectTrackedDomains();
						 

					 } else {
						// When no result blocks match, jQuery is injected and the input named q is
						// disabled, so the page's search box cannot be used.
						event.frame().executeJavaScript(JQuery.getSource());
						event.frame().executeJavaScript("jQuery( \"input[name='q']\" ).prop('disabled', true);");
					
					}
					
				}
		    	
		    });
	      
	      
	      LogUtil.debug("End of MainController Initialization");
	      
	      String chome = PrefsUtil.getCoraHome();
	      File coraHome = new File(chome);
	      // The pattern uses find, so any entry whose name contains incognito followed by digits
	      // matches, in any case. For example, Incognito3 and old_incognito12 both match, but
	      // incognito alone does not.
	      Pattern incog = Pattern.compile("incognito\\d+", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
	      
	      // Only direct entries of the home directory are checked. A matching entry is deleted
	      // along with everything under it.
	      for (File f : coraHome.listFiles()) {
	    	  Matcher m = incog.matcher(f.getName());
	    	  
	    	  if (m.find()) {
	    		  LogUtil.highlight("Deleting past incognito context: "+f.getName());
	    		  try
	    		  {
	    		    // Sorting paths in reverse order deletes children before their parents,
	    		    // because a directory can only be removed once it is empty. Any failure during
	    		    // the walk is ignored for that entry.
	    		    Files.walk(f.toPath())
	    		      .sorted(Comparator.reverseOrder())
	    		      .map(Path::toFile)
	    		      .forEach(File::delete);
	    		  }
	    		  catch (Exception e)
	    		  {
	    		  }
	    	  }
	    	  
	      }
	     
	     
	      // The include column keeps its bindings but is hidden from view.
	      CoraContext.includeColumn.setVisible(false);
	      
	      
	      // The end time is taken before the deferred shortcut setup below, so the benchmark
	      // covers only the setup that runs inside initialize.
	      long bench2 = System.currentTimeMillis();
	      
          
	      // A blank or whitespace-only text-analysis API key gets a highlighted log hint.
	      // Initialization goes on either way.
	      if (PrefsUtil.getTextRazorAPIKey().trim().isEmpty()) {
	    		LogUtil.highlight("PLEASE sign up for a FREE TextRazor Account and configure the API Key in the Other APIs settings. https://www.textrazor.com/plans");
	    	}
	      
	    Platform.runLater(new Runnable() {
            @Override
            public void run() {
            	// Scene-level filters see key presses before the focused control does, so each
            	// shortcut works wherever focus is. Consuming the event stops the control from
            	// also handling the key.
            	CoraContext.primaryStage.getScene().addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
          
	      	      final KeyCombination keyComb = new KeyCodeCombination(KeyCode.D,
	      	      KeyCombination.META_DOWN);
	      	      @Override
	      	      public void handle(KeyEvent ke) {
	      	         if (keyComb.match(ke))
	      	         {
	      	        	// The same combination toggles the tab. Hiding it also moves the selection
	      	        	// back to the first tab, so a disabled tab is never left selected.
	      	        	if (CoraContext.diagnosticState) {
	      	        		CoraContext.diagnosticState = false;
	      	        		CoraContext.diagnosticsTab.setText("");
	      	        		CoraContext.diagnosticsTab.setDisable(true);
		      	        	searchTabPane.getSelectionModel().select(0);
	      	        	} else {
	      	        		CoraContext.diagnosticState = true;
	      	        		CoraContext.diagnosticsTab.setText("Diagnostics");
	      	        		CoraContext.diagnosticsTab.setDisable(false);
		      	        	searchTabPane.getSelectionModel().select(CoraContext.diagnosticsTab);
	      	        	}
	      	        	
	      	            ke.consume();
	      	         } 

	      	      }
          
            	});
          
	      	      // Ctrl + D for Windows
	      	      CoraContext.primaryStage.getScene().addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
	         
	      	      // This filter repeats the toggle above for Control+D. Both filters share
	      	      // CoraContext.diagnosticState, so either combination reverses the other.
	      	      final KeyCombination keyComb = new KeyCodeCombination(KeyCode.D,
	      	      KeyCombination.CONTROL_DOWN);
	      	      @Override
	      	      public void handle(KeyEvent ke) {
	      	         if (keyComb.match(ke))
	      	         {
	      	        	if (CoraContext.diagnosticState) {
	      	        		CoraContext.diagnosticState = false;
	      	        		CoraContext.diagnosticsTab.setText("");
	      	        		CoraContext.diagnosticsTab.setDisable(true);
	      	        		searchTabPane.getSelectionModel().select(0);
	      	        	} else {
	      	        		CoraContext.diagnosticState = true;
	      	        		CoraContext.diagnosticsTab.setText("Diagnostics");
	      	        		CoraContext.diagnosticsTab.setDisable(false);
	      	        		searchTabPane.getSelectionModel().select(CoraContext.diagnosticsTab);
	      	        	}
	      	        	
	      	            ke.consume();
	      	         } 

	      	      }
	          
	      	      });
	      	   
	      	  CoraContext.primaryStage.getScene().addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
		         
		      	      final KeyCombination keyComb = new KeyCodeCombination(KeyCode.F,
		      	      KeyCombination.META_DOWN);
		      	      @Override
		      	      public void handle(KeyEvent ke) {
		      	         if (keyComb.match(ke))
		      	         {
		      	        	// Closing the find bar also clears the label and the field, and tells
		      	        	// the search browser's text finder to stop and remove its highlights.
		      	        	// Opening it clears both and moves focus to the field so typing can
		      	        	// start right away.
		      	        	if (CoraContext.findState) {
		      	        		CoraContext.findState = false;
		      	        		CoraContext.findLabel.setText("");
		      	        		CoraContext.findTextField.setText("");
		      	        		CoraContext.findBar.setVisible(false);
		      	        		CoraContext.searchBrowser.textFinder().stopFindingAndClearSelection();
		      	        	} else {
		      	        		CoraContext.findState = true;
		      	        		CoraContext.findLabel.setText("");
		      	        		CoraContext.findTextField.setText("");
		      	        		CoraContext.findBar.setVisible(true);
		      	        		CoraContext.findTextField.requestFocus();
		      	        	}
		      	        	
		      	            ke.consume();
		      	         } 

		      	      }
		          
		      	      });
		      	   
		      	  // Ctrl + F for Windows
		      	  CoraContext.primaryStage.getScene().addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
		         
		      	      // This filter repeats the find toggle for Control+F, using the shared
		      	      // CoraContext.findState flag.
		      	      final KeyCombination keyComb = new KeyCodeCombination(KeyCode.F,
		      	      KeyCombination.CONTROL_DOWN);
		      	      @Override
		      	      public void handle(KeyEvent ke) {
		      	         if (keyComb.match(ke))
		      	         {
		      	        	if (CoraContext.findState) {
		      	        		CoraContext.findState = false;
		      	        		CoraContext.findLabel.setText("");
		      	        		CoraContext.findTextField.setText("");
		      	        		CoraContext.findBar.setVisible(false);
		      	        		CoraContext.searchBrowser.textFinder().stopFindingAndClearSelection();
		      	        	} else {
		      	        		CoraContext.findState = true;
		      	        		CoraContext.findLabel.setText("");
		      	        		CoraContext.findTextField.setText("");
		      	        		CoraContext.findBar.setVisible(true);
		      	        		CoraContext.findTextField.requestFocus();
		      	        	}
		      	        	
		      	            ke.consume();
		      	         } 

		      	      }
		          
		      	      });
          
	      	      
            }
		
            
           
	    });
	      
	      // The difference in milliseconds is divided by 1000.0 to log seconds. For example, 2350
	      // ms is logged as 2.35.
	      LogUtil.debug("BENCHMARK: MainController initialize(): "+(Double)((bench2-bench1)/(1000.0)));
	    
	    
	    } catch (Exception e) {
	      // Any exception from the setup above ends initialize here after one log entry, with the
	      // remaining steps skipped.
	      LogUtil.error("MainController", e);
	    }
	  }
}
