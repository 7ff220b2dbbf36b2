/*
 * Copies each setting from the settings dialog's controls, which are static fields of CoraContext,
 * into saved preferences. The multi-line text areas for slow-render domains, proxies, tracked
 * domains, banned domains and stop words are split into lists and saved through their own
 * utilities. After that the current profile is updated, the Google parser reloaded, the checkin
 * run and the dialog closed. All steps run in order inside one try, so a failure at any step, such
 * as letters in a numeric field, stops the later saves and leaves the dialog open while earlier
 * settings stay saved.
 */
package elvabex.handlers;

import elvabex.CoraContext;
import elvabex.util.CheckinUtil;
import elvabex.util.ChromeUtil;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProxyUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Holds no state of its own; every value is read from the controls stored on CoraContext.
 */
public class NewSaveButtonHandler implements EventHandler<ActionEvent> {

    /**
     * I save the settings the user entered into the settings dialog.
     */

    public void handle(ActionEvent event) {

        try {

            // Logged before anything is written, so the message appears even when a later step
            // fails.
            LogUtil.debug("settings saved.");

            /*
             * general
             */

            PrefsUtil.setVariantColor(CoraContext.variantColor.getValue().toString());
            // Each color is saved as the toString form of the picker's current value.
            PrefsUtil.setTrackedColor(CoraContext.trackedColor.getValue().toString());
            PrefsUtil.setCompetitorColor(CoraContext.competitorColor.getValue().toString());
            PrefsUtil.setNotIncludedColor(CoraContext.notIncludedColor.getValue().toString());

            /*
             * ProxyCountry    
             */
            PrefsUtil.setProxyCountry(CoraContext.proxyCountry.getSelectionModel().getSelectedItem().toString());

            /*
             * htmlByteSize
             */
            PrefsUtil.setHtmlByteSizeLimit(Long.valueOf(CoraContext.htmlByteSizeLimit.getText()));

            /*
             * Alert on complete
             */
            PrefsUtil.setBeepOnComplete(CoraContext.alertOnComplete.isSelected());

            /*
             * Enable calibration
             */
            PrefsUtil.setAutocalibration(CoraContext.generalCalibration.isSelected());

            /*
             * Client rendered pages
             */
            PrefsUtil.setChromeSleepSeconds(Long.valueOf(CoraContext.generalChromeDelay.getText()));

            /*
             * Deficit Strategy
             */
            PrefsUtil.setDeficitStrategy(CoraContext.generalDeficitStrategy.getSelectionModel().getSelectedItem().toString());

            /*
             * Desktop Match Strategy
             */
            PrefsUtil.setDesktopMatchWordStrategy(CoraContext.generalDesktopStrategy.getSelectionModel().getSelectedItem().toString());

            /*
             * Enable Hyperlinks
             */
            PrefsUtil.setEnableHyperlinks(CoraContext.generalHyperlinks.isSelected());

            /*
             * Serial
             */
            PrefsUtil.setSerialKey(CoraContext.generalSerialKey.getText());

            /*
             * Regex Match Limit
             */
            PrefsUtil.setRegexWildCardLimit(Integer.valueOf(CoraContext.generalRegexLimit.getText()));

            /*
             * Output Directory
             */
            PrefsUtil.setOutputDirectory(CoraContext.generalOutputDirectory.getText());

            /*
             * Mobile Match Strategy
             */
            PrefsUtil.setMobileMatchWordStrategy(CoraContext.generalMobileStrategy.getSelectionModel().getSelectedItem().toString());

            /*
             * Match word threshold
             */
            PrefsUtil.setMatchWordThreshold(Integer.valueOf(CoraContext.generalThreshold.getSelectionModel().getSelectedItem().toString()));

            /*
             * Number of factor threads
             */
            PrefsUtil.setNumberOfFactorThreads(Integer.valueOf(CoraContext.generalNumberOfThreads.getSelectionModel().getSelectedItem().toString()));

            /*
             * Document Fetch Mode
             */
            PrefsUtil.setFetchMode(CoraContext.fetchMode.getSelectionModel().getSelectedItem().toString());
            // Number fields go through Integer.valueOf or Long.valueOf, which do not trim, so
            // empty text, " 30" or "30s" throws NumberFormatException, as does a value beyond the
            // int range such as 3000000000.
            PrefsUtil.setChromeTimeout(Integer.valueOf(CoraContext.chromeTimeout.getText()));

            /*
             * Filter0
             */
            PrefsUtil.setFilter0(CoraContext.filter0.isSelected());

            /*
             * EnableBannedDomains
             */
            PrefsUtil.setEnableBannedDomains(CoraContext.enableBannedDomains.isSelected());

            /*
             * Stem Url
             */
            PrefsUtil.setStemUrl(CoraContext.stemUrl.getText());

            /*
             * based on banned domain status, make the Include column visible or not
             */
            if (CoraContext.enableBannedDomains.isSelected()) {
                // The Include column is shown or hidden right away from the same checkbox whose
                // value was just saved, so the table matches the banned-domain setting without
                // reopening.
                CoraContext.includeColumn.setVisible(true);
            } else {
                CoraContext.includeColumn.setVisible(false);
            }

            /*
             * WayBackMachine API
             */
            PrefsUtil.setEnableWayBackMachineAPI(CoraContext.enableWayBackMachineAPI.isSelected());

            /*
             * This is the google parser
             */
            PrefsUtil.setGoogleParser(CoraContext.googleParser.getSelectionModel().getSelectedItem().toString());

            /*
             * Exclude Top10
             */
            PrefsUtil.setExcludeTop10(CoraContext.excludeTop10.isSelected());

            /*
             * Reports
             */
            PrefsUtil.setEnableContentReport(CoraContext.reportsContentReport.isSelected());
            PrefsUtil.setEnableCharts(CoraContext.reportsCharts.isSelected());
            PrefsUtil.setEnableDensityReport(CoraContext.reportsKeywordDensity.isSelected());
            PrefsUtil.setEnableIntermediateTuningsReport(CoraContext.reportsIntermediateTunings.isSelected());
            PrefsUtil.setEnableLSI(CoraContext.reportsLSI.isSelected());
            PrefsUtil.setEnableBasicTuningsReport(CoraContext.reportsBasicTunings.isSelected());
            PrefsUtil.setEnableOffPageTuningsReport(CoraContext.reportsOffPageTunings.isSelected());
            PrefsUtil.setEnableEntitiesReport(CoraContext.reportsEntities.isSelected());
            PrefsUtil.setEnableEntityDensityReport(CoraContext.reportsEntityDensity.isSelected());
            PrefsUtil.setEnableTopWordsReport(CoraContext.reportsTopWords.isSelected());
            // The LSI page and result counts follow the same number rules as the other numeric
            // fields.
            PrefsUtil.setLsiPagesPerWord(Integer.valueOf(CoraContext.reportsNumberPages.getText()));
            PrefsUtil.setLsiTopResults(Integer.valueOf(CoraContext.reportsNumberResults.getText()));
            PrefsUtil.setEnableDebugReport(CoraContext.reportsDebug.isSelected());
            PrefsUtil.setEnableFactorDumpReport(CoraContext.reportsFactorDump.isSelected());

            // getSelectedItem returns null when nothing is selected in a combo box, so toString
            // then throws and the remaining settings are not saved.
            PrefsUtil.setLsiMode(CoraContext.lsiMode.getSelectionModel().getSelectedItem().toString());
            PrefsUtil.setEnableTechReport(CoraContext.enableTechReport.isSelected());
            PrefsUtil.setEnableQuestionsReport(CoraContext.enableQuestionsReport.isSelected());
            PrefsUtil.setEnableSentencesReport(CoraContext.enableSentencesReport.isSelected());
            PrefsUtil.setEnableSharedDataReport(CoraContext.reportsSharedData.isSelected());

            /*
             * Hide Shared Data
             */
            PrefsUtil.setHideSharedData(CoraContext.hideSharedData.isSelected());

            /*
             * Ahrefs
             */
            PrefsUtil.setEnableAhrefs(CoraContext.ahrefsEnable.isSelected());
            PrefsUtil.setAhrefsDomainRating(CoraContext.ahrefsDomainRating.isSelected());
            PrefsUtil.setAhrefsExtendedMetrics(CoraContext.ahrefsExtendedMetrics.isSelected());
            PrefsUtil.setAhrefsPageInfo(CoraContext.ahrefsPageInfo.isSelected());
            PrefsUtil.setAhrefsRank(CoraContext.ahrefsRank.isSelected());
            // Tokens and keys are stored exactly as typed, with no trimming.
            PrefsUtil.setAhrefsToken(CoraContext.ahrefsToken.getText());

            /*
             * DataForSEOs
             */
            PrefsUtil.setEnableDataForSEOs(CoraContext.enableDataForSEOs.isSelected());
            PrefsUtil.setDataForSEOsAPILogin(CoraContext.dataForSEOsAPILogin.getText());
            // The login and password are stored exactly as typed.
            PrefsUtil.setDataForSEOsAPIPassword(CoraContext.dataForSEOsAPIPassword.getText());

            /*
             * Competitors
             */
            PrefsUtil.setCompetitors(CoraContext.competitorsTextArea.getText());

            /*
             * SEMRush
             */
            PrefsUtil.setEnableSemrush(CoraContext.semrushEnable.isSelected());
            PrefsUtil.setSEMRushAPIKey(CoraContext.semrushApiKey.getText());
            PrefsUtil.setSEMRushDatabase(CoraContext.semrushDatabase.getText());
            PrefsUtil.setSEMRushDomainRanks(CoraContext.semrushDomainRanks.isSelected());
            PrefsUtil.setSEMRushGeoBacklinks(CoraContext.semrushGeoBacklinks.isSelected());
            PrefsUtil.setSEMRushBacklinksOverview(CoraContext.semrushBacklinksOverview.isSelected());
            PrefsUtil.setSEMRushAdvertiserRank(CoraContext.semrushAdvertiserRank.isSelected());
            PrefsUtil.setSEMRushPublisherRank(CoraContext.semrushPublisherRank.isSelected());

            /*
             * TextRazor
             */
            PrefsUtil.setTextRazorAPIKey(CoraContext.textRazorAPIKey.getText());
            PrefsUtil.setEnableTextRazorAPI(CoraContext.enableTextRazorAPI.isSelected());
            PrefsUtil.setLanguageOverride(CoraContext.languageOverride.getText());

            /*
             * SpyFu
             */
            PrefsUtil.setSpyFuAPIKey(CoraContext.spyFuApiKey.getText());
            PrefsUtil.setEnableSpyFu(CoraContext.enableSpyFuApi.isSelected());

            /*
             * Wappalyzer
             */
            PrefsUtil.setWappalyzerAPIKey(CoraContext.wappalyzerApiKey.getText());
            PrefsUtil.setEnableWappalyzer(CoraContext.enableWappalyzer.isSelected());

            /*
             * DomDetailer
             */
            PrefsUtil.setDomDetailerAPIKey(CoraContext.domdetailerApiKey.getText());
            PrefsUtil.setEnableDomDetailer(CoraContext.domdetailerEnable.isSelected());

            /*
             * Sharing
             */
            PrefsUtil.setSharing(CoraContext.sharingEnable.isSelected());
            PrefsUtil.setShareSearchTerms(CoraContext.sharingKeywords.isSelected());

            /*
             * Slow Rendered Domains
             */
            String domains = CoraContext.slowRenderTextArea.getText();
            // Splits the text area on newlines; each line becomes one candidate entry.
            String parts[] = domains.split("\n");
            if (parts != null && parts.length > 0) {
                List<String> doms = new CopyOnWriteArrayList<>();
                for (String part : parts) {
                    // Blank or whitespace-only lines are dropped; other lines are kept as typed,
                    // surrounding spaces and duplicates included.
                    if (part != null && !part.trim().isEmpty()) {
                        doms.add(part);
                    }
                }
                // The list saved here is built only from the current text area contents.
                MyDomainsUtil.saveSlowRenderDomains(doms);
            } else {
                List<String> doms = new CopyOnWriteArrayList<>();
                MyDomainsUtil.saveSlowRenderDomains(doms);
            }

            /*
             * Proxies
             */
            String proxies = CoraContext.proxiesTextArea.getText();

            // Proxies are split one per line, like the domain lists.
            parts = proxies.split("\n");
            if (parts != null && parts.length > 0) {
                List<String> doms = new CopyOnWriteArrayList<>();
                for (String part : parts) {
                    if (part != null && !part.trim().isEmpty()) {
                        // Duplicates are removed by exact text, so "host:80" typed twice is saved
                        // once, but "host:80 " with a trailing space counts as a different entry.
                        if (!doms.contains(part)) {
                            doms.add(part);
                        }
                    }
                }
                ProxyUtil.saveMyProxies(doms);
            } else {
                List<String> doms = new CopyOnWriteArrayList<>();
                ProxyUtil.saveMyProxies(doms);
            }

            /*
             * save my domains
             */
            domains = CoraContext.trackedDomainsTextArea.getText();
            // Tracked domains are filtered like slow-render domains: blank lines dropped,
            // duplicates kept.
            parts = domains.split("\n");
            if (parts != null && parts.length > 0) {
                List<String> doms = new CopyOnWriteArrayList<>();
                for (String part : parts) {
                    if (part != null && !part.trim().isEmpty()) {
                        doms.add(part);
                    }
                }
                MyDomainsUtil.saveMyDomains(doms);
            } else {
                List<String> doms = new CopyOnWriteArrayList<>();
                MyDomainsUtil.saveMyDomains(doms);
            }

            /*
             * Save my banned domains
             */
            domains = CoraContext.bannedDomainsTextArea.getText();
            parts = domains.split("\n");
            if (parts != null && parts.length > 0) {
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

            /*
             * save my stop words
             */
            String words = CoraContext.stopWordsTextArea.getText();
            // Stop words follow the same rule: one per line, blank lines dropped, duplicates kept.
            parts = words.split("\n");
            if (parts != null && parts.length > 0) {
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

            /*
             * Non Google User Agent
             */
            PrefsUtil.setNonGoogleUserAgent(CoraContext.nonGoogleUserAgent.getText());

            /*
             * Update the automatically maintained current profile
             */
            UpdateProfileHandler.updateCurrentProfile();

            /*
             * reload the Google parser
             */
            ChromeUtil.getParser();

            /*
             * run checkin
             */
            CheckinUtil.doCheckin();
            // The checkin runs after every setting, including the serial key, is saved, and the
            // dialog is closed only after it, so any exception up to this point leaves the dialog
            // open.
            CheckinUtil.enforceCheckinResponse();

            /*
             * close dialog
             */
            CoraContext.newSettingsDialog.close();

        } catch (Exception e) {
            // Settings saved before the failing step stay saved; the ones after it keep their old
            // values.
            LogUtil.error("NewSaveButtonHandler Error: ", e);
            CoraContext.handleExceptionState();
        }
    }
}
