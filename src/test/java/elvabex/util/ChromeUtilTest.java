/*
 * Checks how ChromeUtil parses result pages in two states. In the first, getParser could not fetch
 * its parser text: the block patterns must still be non-null but match neither sample page. In the
 * second, the text was fetched from SerpService: the desktop and mobile sample pages must give
 * results with ordinals, decoded URLs, link text, summaries and match words. Both tests go through
 * ChromeUtil's static patterns, which each getParser call sets.
 */
package elvabex.util;

import elvabex.TestProgram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.net.ServerSocket;
import java.util.List;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serpservice.SerpService;

class ChromeUtilTest {

    // Old-style Google markup, as GoogleUtil's parse methods read it: three results, and one
    // block (an ad with a direct link) that is not a result.
    static final String DESKTOP_PAGE = "<html><body><div id=\"ires\"><ol>"
            + "<li class=\"g\"><h3 class=\"r\"><a href=\"/url?q=https://www.example.com/red-shoes&amp;sa=U&amp;ved=1\">Cheap <b>Red Shoes</b></a></h3>"
            + "<div class=\"s\"><cite>www.example.com/<b>red-shoes</b></cite><span class=\"st\">Buy <em>red shoes</em> today.</span></div></li>\n"
            + "<li class=\"g\"><a href=\"https://ads.example.net/\">Sponsored shoes</a><span class=\"st\">Ad</span></li>\n"
            + "<li class=\"g\"><h3 class=\"r\"><a href=\"/url?q=https://shoes.example.org/%3Fid%3D7&amp;sa=U\">Shoe shop</a></h3>"
            + "<div class=\"s\"><cite>shoes.example.org</cite><span class=\"st\">All <em>shoes</em>.</span></div></li>\n"
            + "<li class=\"g\"><h3 class=\"r\"><a href=\"/url?q=https://third.example.net/&amp;sa=U\">Third</a></h3>"
            + "<div class=\"s\"><cite>third.example.net</cite><span class=\"st\">More.</span></div></li>"
            + "</ol></div></body></html>";

    static final String MOBILE_PAGE = "<html><body>"
            + "<div class=\"mrc\"><a href=\"/url?q=https://m.example.com/&amp;sa=U\">Mobile <b>shoes</b></a><span class=\"st\">One</span></div>"
            + "<div class=\"mrc\"><a href=\"/url?q=https://m2.example.com/&amp;sa=U\">Second</a><span class=\"st\">Two</span></div>"
            + "</body></html>";

    /**
     * Host keys sit at even indexes and port keys at odd ones; the first test relies on this order
     * to fill the values in alternately.
     */
    static final String[] PROXY_KEYS = { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" };

    @BeforeAll
    static void startToolkitAndService() throws Exception {
        // LogUtil touches CoraContext, whose static block needs the FX toolkit.
        TestProgram.toolkit();
        // getParser fetches its text from the service, so the service must be up before either
        // test.
        SerpService.start();
    }

    @Test
    void withoutParserTextThePatternsExistButMatchNoPage() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves a loopback port
        // with no listener behind it.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Through a proxy on a closed loopback port the parser text cannot be fetched.
        String[] old = new String[PROXY_KEYS.length];
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            old[i] = System.getProperty(PROXY_KEYS[i]);
            System.setProperty(PROXY_KEYS[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(closed));
        }
        try {
            ChromeUtil.getParser();
        } finally {
            // This runs even when getParser throws. Each key is put back as it was, or cleared if
            // it was unset, so the dead proxy does not leak into later tests.
            for (int i = 0; i < PROXY_KEYS.length; i++) {
                if (old[i] == null) {
                    System.clearProperty(PROXY_KEYS[i]);
                } else {
                    System.setProperty(PROXY_KEYS[i], old[i]);
                }
            }
        }
        assertNotNull(ChromeUtil.resultBlocksPattern);
        assertNotNull(ChromeUtil.mobileResultBlocksPattern);
        assertFalse(ChromeUtil.resultBlocksPattern.matcher(DESKTOP_PAGE).find());
        assertFalse(ChromeUtil.mobileResultBlocksPattern.matcher(MOBILE_PAGE).find());
        // With nothing to match, even the keep-every-block mode gives an empty list.
        assertTrue(ChromeUtil.parseDesktopSearchResults(new Search(), DESKTOP_PAGE, true).isEmpty());
        // The proxy settings are restored by now, so this fetch loads the parser text again for
        // whatever runs next.
        ChromeUtil.getParser();
    }

    @Test
    void parsesTheResultsOfDesktopAndMobilePages() {
        // The parser text that the settings choose, as the service serves it.
        ChromeUtil.getParser();
        assertTrue(ChromeUtil.resultBlocksPattern.matcher(DESKTOP_PAGE).find());
        Search search = new Search();
        search.setSearch("red shoes");
        search.setUrl("https://www.google.com/search?q=red+shoes");

        // With false, only blocks with a result link are returned. The ad among DESKTOP_PAGE's
        // four li blocks is dropped, and the other three get ordinals 1, 2 and 3 in page order.
        List<SearchResult> results = ChromeUtil.parseDesktopSearchResults(search, DESKTOP_PAGE, false);
        assertEquals(3, results.size());
        SearchResult first = results.get(0);
        assertEquals(1, first.getOrdinal());
        // The URL is the q parameter of the /url link, cut before &amp;sa=U.
        assertEquals("https://www.example.com/red-shoes", first.getUrl());
        assertEquals("Cheap <b>Red Shoes</b>", first.getLinkText());
        assertEquals("Buy <em>red shoes</em> today.", first.getSummary());
        // Match words hold both the search phrase and the bold text of the cite, here red-shoes.
        assertTrue(first.getMatchWords().contains("red shoes"));
        assertTrue(first.getMatchWords().contains("red-shoes"));
        assertEquals("red shoes", first.getSearch());
        // The encoded %3Fid%3D7 in the q parameter comes back decoded as ?id=7.
        assertEquals("https://shoes.example.org/?id=7", results.get(1).getUrl());
        assertEquals(2, results.get(1).getOrdinal());
        assertEquals("https://third.example.net/", results.get(2).getUrl());

        // With every block kept, the ad comes back in page order, without a URL.
        List<SearchResult> blocks = ChromeUtil.parseDesktopSearchResults(search, DESKTOP_PAGE, true);
        assertEquals(4, blocks.size());
        assertEquals("", blocks.get(1).getUrl());
        assertTrue(blocks.get(1).getRaw().contains("Sponsored"));

        List<SearchResult> mobile = ChromeUtil.parseMobileSearchResults(search, MOBILE_PAGE, false);
        assertEquals(2, mobile.size());
        assertEquals("https://m2.example.com/", mobile.get(1).getUrl());
        // DESKTOP_PAGE has no mrc blocks, so the mobile parse finds nothing in it.
        assertTrue(ChromeUtil.parseMobileSearchResults(search, DESKTOP_PAGE, false).isEmpty());
    }
}
