/*
 * Fetches the pattern text for one of three parsers over HTTP and trims it. getSelectedPatterns
 * picks the source from the saved parser preference, compared case-insensitively, and falls back
 * to parser 1 for any other value, including null.
 */
package elvabex.util;

public class GoogleParserPatterns {

    public static String getPatterns1() {
        LogUtil.debug("getting Parser 1 patterns.");
        return HttpUtil.simpleGet("http://patterns.example/patterns1.txt").trim();

    }

    public static String getPatterns2() {
        LogUtil.debug("getting Parser 2 patterns.");
        return HttpUtil.simpleGet("http://patterns.example/patterns2.txt").trim();
    }

    public static String getPatterns3() {
        LogUtil.debug("getting Parser 3 patterns.");
        return HttpUtil.simpleGet("http://patterns.example/patterns3.txt").trim();
    }

    public static String getSelectedPatterns() {
        String sel = PrefsUtil.getGoogleParser();
        if ("Parser 3".equalsIgnoreCase(sel)) {
            return getPatterns3();
        } else if ("Parser 2".equalsIgnoreCase(sel)) {
            return getPatterns2();
        }
        return getPatterns1();
    }

}
