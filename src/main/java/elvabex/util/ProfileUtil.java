/*
 * Converts between a Profile object, a file on disk and the application's live settings. serialize
 * and deserialize write and read one Profile with Java object serialization, and the reader only
 * resolves classes that pass isProfileClass. getCurrentSettings builds a Profile from the static
 * controls in CoraContext and from the domain and stop-word lists, while setCurrentSettings pushes
 * a Profile back into those controls, PrefsUtil and MyDomainsUtil. loadProfiles and
 * getProfileByName both work on the "profiles" folder under PrefsUtil.getCoraHome(), where each
 * profile is a file named after the profile plus ".coraconfig". logCurrentSettings writes the
 * result of getCurrentSettings to the log.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.model.Profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.FXCollections;

/**
 * Serialize and deserialize profile to disk.
 */
public class ProfileUtil {

	/*
	 * Serialize profile to disk
	 * @param p Profile to serialize
	 */
	public static void serialize(Profile p, File file) {

		// A null profile writes nothing and logs nothing, so any existing file is left as it was.
		if (p != null) {

			FileOutputStream fos = null;
			ObjectOutputStream out = null;

			try {
				// Opening the stream creates the file or truncates it at once, so a later write
				// failure can leave an empty or partial file behind.
				fos = new FileOutputStream(file);
				out = new ObjectOutputStream(fos);
				// Writes the whole object graph reachable from the profile. Any non-serializable
				// object in that graph throws, and the exception is handled by the catch below.
				out.writeObject(p);
				LogUtil.info("profile saved.");

			} catch (Exception ex) {
				// Every failure is only logged. The caller gets no return value or exception, so
				// it cannot tell whether the save worked.
				LogUtil.error("Serialize Profile Error:", ex);

			} finally {
				// Closing the object stream also closes the file stream beneath it. Close errors
				// are ignored, so cleanup never hides the outcome that was already logged.
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {

					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ex) {

					}
				}
			}
		}
	}

	/*
	 * Deserialize profile from disk
	 */
	public static Profile deserialize(File file) {
		// Stays null for a null or unreadable file and for any read failure, so callers must
		// handle a null result.
		Profile profile = null;

		// canRead() is false when the file does not exist, so a missing profile returns null
		// without any log entry.
		if (file != null && file.canRead()) {

			FileInputStream fin = null;
			ObjectInputStream ois = null;

			try {
				fin = new FileInputStream(file);
				// The ObjectInputStream constructor reads the stream header straight away, so an
				// empty file or one that does not hold serialized data fails here and goes to the
				// catch.
				ois = new ObjectInputStream(fin) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// Only classes whose name starts with "elvabex.", "java.lang." or
						// "java.util." (or arrays of them, or primitive arrays) are resolved. Any
						// other class in the stream raises InvalidClassException before it is
						// loaded, so the read fails into the catch below and null is returned.
						if (!isProfileClass(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "unexpected class in profile");
						}
						return super.resolveClass(desc);
					}
				};
				// If the stream's root object is an allowed class that is not a Profile, the cast
				// throws ClassCastException, which is also caught and gives null.
				profile = (Profile) ois.readObject();

			} catch (Exception ex) {
				// The same version-update warning is logged for every kind of failure, including a
				// rejected class, a corrupt stream or a bad cast.
				LogUtil.warn("Profiles need to be recreated because a version update has made past profiles incompatible.");
				LogUtil.discreetError("Deserialize Profile Error: ", ex);

			} finally {
				// The file stream is closed before the object stream, so closing ois closes the
				// same underlying stream a second time. Close errors are only printed.
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		return profile;
	}

	/*
	 * Classes that may appear in a stored profile
	 */
	private static boolean isProfileClass(String name) {
		// The name is in JVM descriptor form. Array classes begin with one "[" per dimension, so
		// "[[Lcoralite.model.Dim;" is reduced to "elvabex.model.Dim" before the prefix test.
		String base = name;
		// A plain class name skips the array handling and goes straight to the prefix test.
		if (base.startsWith("[")) {
			// Removes all leading brackets at once. For example, "[[I" becomes "I" and
			// "[Ljava.lang.String;" becomes "Ljava.lang.String;".
			base = base.replaceFirst("^\\[+", "");
			// A single remaining character is a primitive type code, so arrays of primitives are
			// accepted without a prefix test.
			if (base.length() == 1) {
				return true;
			}
			// An object element type is written as "L<name>;". Removing the wrapper turns
			// "Ljava.lang.String;" into "java.lang.String" for the check below.
			if (base.startsWith("L") && base.endsWith(";")) {
				base = base.substring(1, base.length() - 1);
			}
		}
		// This is a plain prefix test, so subpackages also pass. For example,
		// "java.util.concurrent.CopyOnWriteArrayList" is accepted, but "java.io.File" returns
		// false.
		return base.startsWith("elvabex.") || base.startsWith("java.lang.") || base.startsWith("java.util.");
	}

	/*
	 * Load configuration profiles. Load list into the choice box on the main screen
	 */
	public static void loadProfiles() {

		// Holds the profile names shown to the user, without the file extension.
		List<String> list = new CopyOnWriteArrayList<>();
		String dirname = PrefsUtil.getCoraHome() + "/profiles";
		File dir = new File(dirname);
		// Creates the profiles folder on first use, so dir.list() reads an existing directory.
		dir.mkdirs();

		// The names come in whatever order the file system returns them, and the choice box keeps
		// that order.
		for (String file : dir.list()) {
			if (file.endsWith(".coraconfig")) {
				// The pattern is a regular expression and replaceAll removes every match, so
				// "client.coraconfig" becomes "client".
				String shortname = file.replaceAll(".coraconfig", "");
				// Each name is added only once.
				if (!list.contains(shortname)) {
					list.add(shortname);
				}
			}
		}

		// Replaces every item in the shared choice box with the names just found.
		CoraContext.profileChoiceBox.setItems(FXCollections.observableArrayList(list));
		// Selects the stored default profile name from the newly set items.
		CoraContext.profileChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultProfile());
	}


	/**
	 * Loads the profile file whose name matches the given profile name, or returns null if the
	 * name is blank or the file cannot be read.
	 */
	public static Profile getProfileByName(String name) {
		Profile p = null;

		String dirname = PrefsUtil.getCoraHome() + "/profiles";
		File dir = new File(dirname);
		// The folder is created even when the name turns out to be blank.
		dir.mkdirs();

		// A null, empty or whitespace-only name returns null without reading any file.
		if (name != null && !name.trim().isEmpty()) {
			// The name is used as given, so "seo" maps to "<home>/profiles/seo.coraconfig". This
			// is the same naming that loadProfiles strips back off.
			String filename = dirname + "/" + name + ".coraconfig";
			File file = new File(filename);
			// deserialize returns null for a missing, unreadable or incompatible file, and that
			// null is passed straight back.
			p = ProfileUtil.deserialize(file);
		}


		return p;
	}

	/*
	 * Log current settings to debug window
	 */
	public static void logCurrentSettings() {
		// Builds a fresh Profile from the current controls rather than from a saved file. This
		// also reloads the four domain and word lists and rewrites their text areas.
		Profile p = getCurrentSettings();

		LogUtil.info("-------- CORA CONTEXT --------");
		LogUtil.info("Cora Version: " + CoraContext.VERSION);
		LogUtil.info("Cora Build: " + CoraContext.build);
		LogUtil.info("OS Name: " + System.getProperty("os.name"));

		LogUtil.info("-------- GENERAL SETTINGS --------");
		LogUtil.info("Search Terms: " + p.getSearchTerms());
		LogUtil.info("Forced URL: " + p.getForcedUrl());
		LogUtil.info("Language: " + p.getLanguage());
		LogUtil.info("Country: " + p.getCountry());
		LogUtil.info("Index: " + p.getIndex());
		LogUtil.info("Near: " + p.getNear());
		LogUtil.info("Output Directory: " + p.getOutputDirectory());
		LogUtil.info("Non Google User Agent: " + p.getNonGoogleUserAgent());
		LogUtil.info("Autocalibration: " + p.getAutoCalibration());
		LogUtil.info("Chrome Sleep Seconds: " + p.getChromeSleepSeconds());
		LogUtil.info("Chrome Timeout: " + p.getChromeTimeout());
		LogUtil.info("Desktop Strategy: " + p.getDesktopStrategy());
		LogUtil.info("Fetch Mode: " + p.getFetchMode());
		LogUtil.info("Number of Threads: " + p.getNumberOfThreads());
		LogUtil.info("Deficit Strategy: " + p.getDeficitStrategy());
		LogUtil.info("Mobile Strategy: " + p.getMobileStrategy());
		LogUtil.info("Threshold: " + p.getThreshold());
		LogUtil.info("Sharing Keywords: " + p.getSharingKeywords());
		LogUtil.info("Sharing Enabled: " + p.getSharingEnable());
		LogUtil.info("Hyperlinks: " + p.getHyperlinks());
		LogUtil.info("Regex Limit: " + p.getRegexLimit());
		LogUtil.info("Filter=0: " + p.getFilter0());

		LogUtil.info("-------- REPORT SETTINGS --------");
		LogUtil.info("LSI Mode: " + p.getLsiMode());
		LogUtil.info("Basic Tunings Report: " + p.getBasicTuningsReport());
		LogUtil.info("Intermediate Tunings Report: " + p.getIntermediateTuningsReport());
		LogUtil.info("Density Report: " + p.getDensityReport());
		LogUtil.info("Top Words Report: " + p.getTopWordsReport());
		LogUtil.info("Charts: " + p.getCharts());
		LogUtil.info("LSI Report: " + p.getLsiReport());
		LogUtil.info("LSI Number Results: " + p.getLsiNumberResults());
		LogUtil.info("LSI Number Pages: " + p.getLsiNumberPages());
		LogUtil.info("Shared Data Report: " + p.getSharedDataReport());
		LogUtil.info("Hide Shared: " + p.getHideSharedData());


		LogUtil.info("-------- AHREFS SETTINGS --------");
		LogUtil.info("Ahrefs Enable: " + p.getAhrefsEnable());
		LogUtil.info("Ahrefs Rank: " + p.getAhrefsRank());
		LogUtil.info("Ahrefs Page Info: " + p.getAhrefsPageInfo());
		LogUtil.info("Ahrefs Extended Metrics: " + p.getAhrefsExtendedMetrics());
		LogUtil.info("Ahrefs Domain Rating: " + p.getAhrefsDomaingRating());

		LogUtil.info("-------- SEMRUSH SETTINGS --------");
		LogUtil.info("SEMRush Enable: " + p.getSemrushEnable());
		LogUtil.info("SEMRush Database: " + p.getSemrushDatabase());
		LogUtil.info("SEMRush Backlinks Overview: " + p.getSemrushBacklinksOverview());
		LogUtil.info("SEMRush Domain Ranks: " + p.getSemrushDomainRanks());
		LogUtil.info("SEMRush Publisher Rank: " + p.getSemrushPublisherRank());
		LogUtil.info("SEMRush Advertiser Rank: " + p.getSemrushAdvertiserRank());
		LogUtil.info("SEMRush Geo Backlinks: " + p.getSemrushGeoBacklinks());

		LogUtil.info("-------- DOMDETAILER SETTINGS --------");
		LogUtil.info("DomDetailer Enable: " + p.getDomdetailerEnable());

		LogUtil.info("-------- STOP WORDS SETTINGS --------");
		LogUtil.info("Stop Words: " + p.getStopWords());

		LogUtil.info("-------- SLOW RENDER SETTINGS --------");
		LogUtil.info("Slow Render: " + p.getSlowRender());

		LogUtil.info("-------- BANNED DOMAINS SETTINGS --------");
		LogUtil.info("Banned Domains: " + p.getBannedDomains());

		LogUtil.info("-------- TRACKED DOMAINS SETTINGS --------");
		LogUtil.info("Tracked Domains: " + p.getTrackedDomains());

		LogUtil.info("-------- DISABLED FACTORS SETTINGS --------");
		// getCurrentSettings always sets this list, holding one "CODE: Name" label for each
		// disabled plugin. It is empty when every factor is enabled.
		for (String label : p.getDisabledFactors()) {
			LogUtil.info("Disabled Factor: " + label);
		}

		LogUtil.info("-------- SETTINGS DIMENSIONS --------");
		// CoraContext.settingsDim and CoraContext.mainWindowDim must be non-null here, because
		// their getters are called directly.
		LogUtil.info("Settings Position (X,Y): " + p.getSettingsDim().getX() + "," + p.getSettingsDim().getY());
		LogUtil.info("Settings Size (W,H): " + p.getSettingsDim().getW() + "," + p.getSettingsDim().getH());


		LogUtil.info("-------- MAIN WINDOW DIMENSIONS --------");
		LogUtil.info("Main Window Position (X,Y): " + p.getMainWindowDim().getX() + "," + p.getMainWindowDim().getY());
		LogUtil.info("Main Window Size (W,H): " + p.getMainWindowDim().getW() + "," + p.getMainWindowDim().getH());

		LogUtil.info("------------------------------------------------------");
	}


	/*
	 * Apply the given profile to the current settings
	 */
	public static void setCurrentSettings(Profile p) {

		// A null profile changes nothing.
		if (p != null) {
			CoraContext.searchInput.setText(p.getSearchTerms());
			CoraContext.nearTextField.setText(p.getNear());
			// Selects by value, so the stored text must match one of the choice box items to be
			// chosen.
			CoraContext.languageChoiceBox.getSelectionModel().select(p.getLanguage());
			CoraContext.countryChoiceBox.getSelectionModel().select(p.getCountry());
			CoraContext.modeSelect.getSelectionModel().select(p.getIndex());
			CoraContext.forceUrlTextField.setText(p.getForcedUrl());


			CoraContext.newDeficitStrategy.getSelectionModel().select(p.getNewDeficitStrategy());
			CoraContext.includeSharedAverage.setSelected(p.getIncludeSharedAverage());
			CoraContext.includePage1Average.setSelected(p.getIncludePage1Average());



			// step 1 - set all factors enabled (default)
			for (CoraPlugin plugin : CoraContext.plugins) {
				String label = plugin.getCode() + ": " + plugin.getDisplayName();

				// Every plugin is first reset to enabled, so factors disabled by a profile applied
				// earlier do not stay disabled under this one.
				PrefsUtil.setEnableFactor(plugin.getCode(), true);


			}
			// step 2 - disable applicable factors; set disabled default is all factors enabled
			if (p.getDisabledFactors() != null) {
				for (String label : p.getDisabledFactors()) {

					// Splits a label such as "ABC: Some Name" on the colon and the spaces after
					// it, giving the code "ABC". A label without ": " is used whole as the code.
					String[] parts = label.split(":\\s+");
					if (parts != null && parts[0] != null) {
						// Uppercasing matches the code form that setEnableFactor receives in the
						// reset loop above.
						PrefsUtil.setEnableFactor(parts[0].toUpperCase(), false);
					}
				}
			}



			// From here on, each preference is copied only when the profile holds a non-null
			// value, so a missing field leaves the current preference unchanged.
			if (p.getAutoCalibration() != null) {
				PrefsUtil.setAutocalibration(p.getAutoCalibration());
			}

			if (p.getChromeSleepSeconds() != null) {
				PrefsUtil.setChromeSleepSeconds(p.getChromeSleepSeconds());
			}

			if (p.getDeficitStrategy() != null) {
				PrefsUtil.setDeficitStrategy(p.getDeficitStrategy());
			}

			if (p.getDesktopStrategy() != null) {
				PrefsUtil.setDesktopMatchWordStrategy(p.getDesktopStrategy());
			}

			if (p.getHyperlinks() != null) {
				PrefsUtil.setEnableHyperlinks(p.getHyperlinks());
			}

			if (p.getRegexLimit() != null) {
				PrefsUtil.setRegexWildCardLimit(p.getRegexLimit());
			}

			if (p.getOutputDirectory() != null) {
				PrefsUtil.setOutputDirectory(p.getOutputDirectory());
			}

			if (p.getMobileStrategy() != null) {
				PrefsUtil.setMobileMatchWordStrategy(p.getMobileStrategy());
			}

			if (p.getThreshold() != null) {
				PrefsUtil.setMatchWordThreshold(p.getThreshold());
			}

			if (p.getNonGoogleUserAgent() != null) {
				PrefsUtil.setNonGoogleUserAgent(p.getNonGoogleUserAgent());
			}

			if (p.getNumberOfThreads() != null) {
				PrefsUtil.setNumberOfFactorThreads(p.getNumberOfThreads());
			}

			if (p.getFetchMode() != null) {
				PrefsUtil.setFetchMode(p.getFetchMode());
			}

			if (p.getChromeTimeout() != null) {
				PrefsUtil.setChromeTimeout(p.getChromeTimeout());
			}

			if (p.getFilter0() != null) {
				PrefsUtil.setFilter0(p.getFilter0());
			}

			if (p.getCharts() != null) {
				PrefsUtil.setEnableCharts(p.getCharts());
			}

			if (p.getLsiMode() != null) {
				PrefsUtil.setLsiMode(p.getLsiMode());
			}

			if (p.getDensityReport() != null) {
				PrefsUtil.setEnableDensityReport(p.getDensityReport());
			}

			if (p.getIntermediateTuningsReport() != null) {
				PrefsUtil.setEnableIntermediateTuningsReport(p.getIntermediateTuningsReport());
			}

			if (p.getLsiReport() != null) {
				PrefsUtil.setEnableLSI(p.getLsiReport());
			}

			if (p.getBasicTuningsReport() != null) {
				PrefsUtil.setEnableBasicTuningsReport(p.getBasicTuningsReport());
			}

			if (p.getTopWordsReport() != null) {
				PrefsUtil.setEnableTopWordsReport(p.getTopWordsReport());
			}

			if (p.getLsiNumberPages() != null) {
				PrefsUtil.setLsiPagesPerWord(p.getLsiNumberPages());
			}

			if (p.getLsiNumberResults() != null) {
				PrefsUtil.setLsiTopResults(p.getLsiNumberResults());
			}

			if (p.getSharedDataReport() != null) {
				PrefsUtil.setEnableSharedDataReport(p.getSharedDataReport());
			}

			if (p.getHideSharedData() != null) {
				PrefsUtil.setHideSharedData(p.getHideSharedData());
			}

			if (p.getAhrefsEnable() != null) {
				PrefsUtil.setEnableAhrefs(p.getAhrefsEnable());
			}

			if (p.getAhrefsDomaingRating() != null) {
				PrefsUtil.setAhrefsDomainRating(p.getAhrefsDomaingRating());
			}

			if (p.getAhrefsExtendedMetrics() != null) {
				PrefsUtil.setAhrefsExtendedMetrics(p.getAhrefsExtendedMetrics());
			}

			if (p.getAhrefsPageInfo() != null) {
				PrefsUtil.setAhrefsPageInfo(p.getAhrefsPageInfo());
			}

			if (p.getAhrefsRank() != null) {
				PrefsUtil.setAhrefsRank(p.getAhrefsRank());
			}

			if (p.getSemrushEnable() != null) {
				PrefsUtil.setEnableSemrush(p.getSemrushEnable());
			}

			if (p.getSemrushDatabase() != null) {
				PrefsUtil.setSEMRushDatabase(p.getSemrushDatabase());
			}

			if (p.getSemrushDomainRanks() != null) {
				PrefsUtil.setSEMRushDomainRanks(p.getSemrushDomainRanks());
			}

			if (p.getSemrushGeoBacklinks() != null) {
				PrefsUtil.setSEMRushGeoBacklinks(p.getSemrushGeoBacklinks());
			}

			if (p.getSemrushBacklinksOverview() != null) {
				PrefsUtil.setSEMRushBacklinksOverview(p.getSemrushBacklinksOverview());
			}

			if (p.getSemrushAdvertiserRank() != null) {
				PrefsUtil.setSEMRushAdvertiserRank(p.getSemrushAdvertiserRank());
			}

			if (p.getSemrushPublisherRank() != null) {
				PrefsUtil.setSEMRushPublisherRank(p.getSemrushPublisherRank());
			}

			if (p.getDomdetailerEnable() != null) {
				PrefsUtil.setEnableDomDetailer(p.getDomdetailerEnable());
			}

			if (p.getSharingEnable() != null) {
				PrefsUtil.setSharing(p.getSharingEnable());
			}

			if (p.getSharingKeywords() != null) {
				PrefsUtil.setShareSearchTerms(p.getSharingKeywords());
			}



			if (p.getTrackedDomains() != null) {

				// Splits the stored text into one line per entry. For example, "a.com\n\nb.com\n"
				// gives "a.com", "" and "b.com", and the blank entry is dropped below.
				String[] parts = p.getTrackedDomains().split("\n");
				if (parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();

					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {
							// Kept lines are stored as they are, without trimming.
							doms.add(part);
						}
					}

					// A non-null but empty text saves an empty list.
					MyDomainsUtil.saveMyDomains(doms);

				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveMyDomains(doms);
				}
			}



			if (p.getBannedDomains() != null) {

				// Each line of the stored text is one banned domain.
				String[] parts = p.getBannedDomains().split("\n");
				if (parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();

					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {


							if (part.startsWith("http://") || part.startsWith("https://")) {
								part = part.replaceFirst("https?:\\/\\/", "").replaceAll("\\/.*", "").replaceAll("www\\.", "");
							}

							if (!doms.contains(part.replaceAll("www\\.", ""))) {
								doms.add(part.replaceAll("www\\.", ""));
							}
						}
					}

					MyDomainsUtil.saveMyBannedDomains(doms);

				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveMyBannedDomains(doms);
				}
			}

			if (p.getStopWords() != null) {

				// Stop words are one per line and are filtered the same way as the tracked
				// domains.
				String[] parts = p.getStopWords().split("\n");
				if (parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();

					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {
							doms.add(part);
						}
					}

					MyDomainsUtil.saveMyStopWords(doms);

				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveMyStopWords(doms);
				}
			}


			if (p.getSlowRender() != null) {

				// Slow-render domains are one per line and are stored without the URL cleanup used
				// for banned domains.
				String[] parts = p.getSlowRender().split("\n");
				if (parts.length > 0) {
					List<String> doms = new CopyOnWriteArrayList<>();

					for (String part : parts) {
						if (part != null && !part.trim().isEmpty()) {
							doms.add(part);
						}
					}

					MyDomainsUtil.saveSlowRenderDomains(doms);

				} else {
					List<String> doms = new CopyOnWriteArrayList<>();
					MyDomainsUtil.saveSlowRenderDomains(doms);
				}
			}

		}
	}

	/*
	 * Get current settings as a profile
	 */
	public static Profile getCurrentSettings() {

		// Every value is read from live controls in CoraContext, so this must run after the UI has
		// been built.
		Profile p = new Profile();

		// Collects the labels of disabled plugins only. Enabled plugins are implied by their
		// absence.
		List<String> disabled = new CopyOnWriteArrayList<>();

		for (CoraPlugin plugin : CoraContext.plugins) {
			String label = plugin.getCode() + ": " + plugin.getDisplayName();
			Boolean enabled = PrefsUtil.getEnableFactor(plugin.getCode());

			if (!enabled) {
				// The "CODE: Name" label format is what setCurrentSettings splits on ": " to
				// recover the code.
				disabled.add(label);
			}
		}


		// The window-dimension objects are passed in directly from CoraContext.
		p.setMainWindowDim(CoraContext.mainWindowDim);
		p.setSettingsDim(CoraContext.settingsDim);
		p.setDisabledFactors(disabled);
		p.setSearchTerms(CoraContext.searchInput.getText());
		p.setNear(CoraContext.nearTextField.getText());

		// Language is the only selection checked for null. Every other choice box read below must
		// have a selected item, or toString() throws NullPointerException.
		if (CoraContext.languageChoiceBox.getSelectionModel() != null
				&& CoraContext.languageChoiceBox.getSelectionModel().getSelectedItem() != null) {
			p.setLanguage(CoraContext.languageChoiceBox.getSelectionModel().getSelectedItem().toString());
		}

		p.setCountry(CoraContext.countryChoiceBox.getSelectionModel().getSelectedItem().toString());
		p.setIndex(CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString());
		p.setForcedUrl(CoraContext.forceUrlTextField.getText());
		p.setNonGoogleUserAgent(CoraContext.nonGoogleUserAgent.getText());

		p.setNewDeficitStrategy(CoraContext.newDeficitStrategy.getSelectionModel().getSelectedItem().toString());
		p.setIncludePage1Average(CoraContext.includePage1Average.isSelected());
		p.setIncludeSharedAverage(CoraContext.includeSharedAverage.isSelected());



		p.setAutoCalibration(CoraContext.generalCalibration.isSelected());
		p.setFetchMode(CoraContext.fetchMode.getSelectionModel().selectedItemProperty().getValue().toString());
		// The selected thread count is turned into an Integer through its text. A non-numeric
		// value throws NumberFormatException, which is not caught here.
		p.setNumberOfThreads(Integer.valueOf(CoraContext.generalNumberOfThreads.getSelectionModel().selectedItemProperty().getValue().toString()));
		// The delay field must hold whole-number text, such as "5", which becomes 5L. Empty text
		// throws NumberFormatException.
		p.setChromeSleepSeconds(Long.valueOf(CoraContext.generalChromeDelay.getText()));
		p.setDeficitStrategy(CoraContext.generalDeficitStrategy.getSelectionModel().getSelectedItem().toString());
		p.setDesktopStrategy(CoraContext.generalDesktopStrategy.getSelectionModel().getSelectedItem().toString());
		p.setHyperlinks(CoraContext.generalHyperlinks.isSelected());
		// The regex limit, Chrome timeout and LSI count fields below are parsed the same way. Each
		// must hold integer text, or the whole call fails.
		p.setRegexLimit(Integer.valueOf(CoraContext.generalRegexLimit.getText()));
		p.setOutputDirectory(CoraContext.generalOutputDirectory.getText());
		p.setMobileStrategy(CoraContext.generalMobileStrategy.getSelectionModel().getSelectedItem().toString());
		p.setThreshold(Integer.valueOf(CoraContext.generalThreshold.getSelectionModel().getSelectedItem().toString()));
		p.setChromeTimeout(Integer.valueOf(CoraContext.chromeTimeout.getText()));
		p.setFilter0(CoraContext.filter0.isSelected());
		p.setLsiMode(CoraContext.lsiMode.getSelectionModel().selectedItemProperty().getValue().toString());
		p.setCharts(CoraContext.reportsCharts.isSelected());
		p.setDensityReport(CoraContext.reportsKeywordDensity.isSelected());
		p.setIntermediateTuningsReport(CoraContext.reportsIntermediateTunings.isSelected());
		p.setLsiReport(CoraContext.reportsLSI.isSelected());
		p.setBasicTuningsReport(CoraContext.reportsBasicTunings.isSelected());
		p.setTopWordsReport(CoraContext.reportsTopWords.isSelected());
		p.setLsiNumberPages(Integer.valueOf(CoraContext.reportsNumberPages.getText()));
		p.setLsiNumberResults(Integer.valueOf(CoraContext.reportsNumberResults.getText()));
		p.setSharedDataReport(CoraContext.reportsSharedData.isSelected());
		p.setHideSharedData(CoraContext.hideSharedData.isSelected());
		p.setAhrefsEnable(CoraContext.ahrefsEnable.isSelected());
		p.setAhrefsDomaingRating(CoraContext.ahrefsDomainRating.isSelected());
		p.setAhrefsExtendedMetrics(CoraContext.ahrefsExtendedMetrics.isSelected());
		p.setAhrefsPageInfo(CoraContext.ahrefsPageInfo.isSelected());
		p.setAhrefsRank(CoraContext.ahrefsRank.isSelected());
		p.setSemrushEnable(CoraContext.semrushEnable.isSelected());
		p.setSemrushDatabase(CoraContext.semrushDatabase.getText());
		p.setSemrushDomainRanks(CoraContext.semrushDomainRanks.isSelected());
		p.setSemrushGeoBacklinks(CoraContext.semrushGeoBacklinks.isSelected());
		p.setSemrushBacklinksOverview(CoraContext.semrushBacklinksOverview.isSelected());
		p.setSemrushAdvertiserRank(CoraContext.semrushAdvertiserRank.isSelected());
		p.setSemrushPublisherRank(CoraContext.semrushPublisherRank.isSelected());
		p.setDomdetailerEnable(CoraContext.domdetailerEnable.isSelected());
		p.setSharingEnable(CoraContext.sharingEnable.isSelected());
		p.setSharingKeywords(CoraContext.sharingKeywords.isSelected());



		/*
		 * Slow render domains
		 */
		MyDomainsUtil.loadSlowRenderDomains();
		// Each entry is followed by a newline, so ["a.com", "b.com"] becomes "a.com\nb.com\n".
		// That text is the format setCurrentSettings splits back into a list.
		StringBuilder sb = new StringBuilder();
		for (String domain : CoraContext.slowRenderDomains) {
			sb.append(domain).append("\n");
		}
		// The text area is overwritten with the freshly loaded list, so unsaved edits in it are
		// replaced rather than captured.
		CoraContext.slowRenderTextArea.setText(sb.toString());
		// The profile stores the text read back from the area, which is the same string that was
		// just built.
		p.setSlowRender(CoraContext.slowRenderTextArea.getText());


		/*
		 * My domains
		 */
		MyDomainsUtil.loadMyDomains();
		// The tracked domains are rebuilt from the freshly loaded list in the same way.
		sb = new StringBuilder();
		for (String domain : CoraContext.myDomains) {
			sb.append(domain).append("\n");
		}
		CoraContext.trackedDomainsTextArea.setText(sb.toString());
		p.setTrackedDomains(CoraContext.trackedDomainsTextArea.getText());

		/*
		 * Banned domains
		 */
		MyDomainsUtil.loadMyBannedDomains();
		// The banned domains are written one per line, replacing the contents of their text area.
		sb = new StringBuilder();
		for (String domain : CoraContext.myBannedDomains) {
			sb.append(domain).append("\n");
		}
		CoraContext.bannedDomainsTextArea.setText(sb.toString());
		p.setBannedDomains(CoraContext.bannedDomainsTextArea.getText());

		/*
		 * Stop words
		 */
		MyDomainsUtil.loadMyStopWords();
		// The stop words follow the same load, join and read-back steps as the domain lists.
		sb = new StringBuilder();
		for (String word : CoraContext.myStopWords) {
			sb.append(word).append("\n");
		}
		CoraContext.stopWordsTextArea.setText(sb.toString());
		p.setStopWords(CoraContext.stopWordsTextArea.getText());




		// The result is a new Profile on every call. Nothing is written to disk here; the caller
		// decides whether to serialize it.
		return p;
	}

}
