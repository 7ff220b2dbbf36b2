/*
 * Moves the header, head-tag and footer HTML snippets between three shared text areas in
 * CoraContext and file preferences. The getters and setters read or replace a text area's contents
 * directly. The save methods copy the current text into preferences under brandedHeader, headBlock
 * and brandedFooter. loadTabs fills the areas from those preferences, falling back to DefaultsUtil
 * values, and loadDefaults resets both the areas and the preferences to the defaults.
 */
package elvabex.util;

import elvabex.CoraContext;

import javafx.application.Platform;

public class EditorUtil {

    public static void setHeaderHTML(String html) {
        CoraContext.headerTextArea.setText(html);
    }

    public static String getHeaderHTML() {
        return CoraContext.headerTextArea.getText();
    }

    public static void setHeadHTML(String html) {
        CoraContext.headTagTextArea.setText(html);
    }

    public static String getHeadHTML() {
        return CoraContext.headTagTextArea.getText();
    }

    public static void setFooterHTML(String html) {
        CoraContext.footerTextArea.setText(html);
    }

    public static String getFooterHTML() {
        return CoraContext.footerTextArea.getText();
    }

    public static void saveHeadHTML() {
        LogUtil.debug("save head.");
        PrefsUtil.saveFilePreference("headBlock", getHeadHTML());
    }

    public static void saveHeaderHTML() {
        LogUtil.debug("save header.");
        PrefsUtil.saveFilePreference("brandedHeader", getHeaderHTML());
    }

    public static void saveFooterHTML() {
        LogUtil.debug("save footer.");
        PrefsUtil.saveFilePreference("brandedFooter", getFooterHTML());
    }

    public static void loadTabs() {
        // The work is queued with Platform.runLater, so it runs on the JavaFX application thread,
        // and the areas are filled only some time after this method returns.
        Platform.runLater(new Runnable() {
            public void run() {
                EditorUtil.setHeaderHTML(PrefsUtil.loadFilePreference("brandedHeader", DefaultsUtil.getHeader()));
                EditorUtil.setHeadHTML(PrefsUtil.loadFilePreference("headBlock", DefaultsUtil.getHeadTag()));
                EditorUtil.setFooterHTML(PrefsUtil.loadFilePreference("brandedFooter", DefaultsUtil.getFooter()));
            }
        });
    }

    public static void loadDefaults() {
        // Each area and its preference are set from the same DefaultsUtil value, so a later
        // loadTabs shows these same defaults.
        Platform.runLater(new Runnable() {
            public void run() {
                EditorUtil.setFooterHTML(DefaultsUtil.getFooter());
                EditorUtil.setHeadHTML(DefaultsUtil.getHeadTag());
                EditorUtil.setHeaderHTML(DefaultsUtil.getHeader());
                PrefsUtil.saveFilePreference("brandedFooter", DefaultsUtil.getFooter());
                PrefsUtil.saveFilePreference("headBlock", DefaultsUtil.getHeadTag());
                PrefsUtil.saveFilePreference("brandedHeader", DefaultsUtil.getHeader());
            }
        });

    }
}
