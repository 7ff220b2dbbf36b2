/*
 * Checks helpers of elvabex.util one call at a time: suffix matching on host names, ordering of
 * map entries and terms, match counting with line numbers, and plain HTTP get and post against a
 * closed port and a local server. Only the HTTP test starts the FX toolkit, before its first call.
 */
package elvabex.util;

import elvabex.TestProgram;
import elvabex.model.FactorDumpData;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;


import org.junit.jupiter.api.Test;

class HelpersTest {

    @Test
    void tldFindsPlainAndTwoPartSuffixes() {
        assertEquals(".com", TLD.matchTLD("www.example.com"));
        assertEquals(".co.uk", TLD.matchTLD("news.bbc.co.uk"));
        // kept in the host's case, so CoraBot can cut it off the host
        assertEquals(".COM", TLD.matchTLD("Shop.Example.COM"));
        // An IP address has no suffix and gives an empty string.
        assertEquals("", TLD.matchTLD("127.0.0.1"));
    }

    @Test
    void sortUtilOrdersByValueAndKeepsTies() {
        // Inserted in the order a, b, c, d, so the tie between a and c shows whether order is
        // kept: a stays before c in both directions.
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("a", 2);
        m.put("b", 1);
        m.put("c", 2);
        m.put("d", 3);
        assertEquals(Arrays.asList("b", "a", "c", "d"), keys(SortUtil.entriesSortedByValues(m)));
        assertEquals(Arrays.asList("d", "a", "c", "b"), keys(SortUtil.entriesSortedByValuesDesc(m)));
    }

    @Test
    void lengthComparatorPutsLongestTermFirst() {
        List<String> terms = new ArrayList<>(Arrays.asList("red", "red shoes", "red shoe"));
        terms.sort(new LengthComparator());
        // By length: 9, then 8, then 3 characters.
        assertEquals(Arrays.asList("red shoes", "red shoe", "red"), terms);
    }

    @Test
    void factorDumpRecordsTheLineOfEachMatch() {
        // The longer term is matched first; "red" inside it is not counted again.
        FactorDumpData data = MatchUtil.countFactorDumpMatches("red shoes\n\nblue   hat\nred", new LinkedHashSet<>(Arrays.asList("red", "red shoes", "hat")));
        // Lines are counted from 0: red shoes on 0, hat on 2 after the blank line, the lone red on
        // 3. Matches are listed by term, longest first, not by position in the text.
        assertEquals(Arrays.asList("red shoes", "red", "hat"), data.matches);
        assertEquals(Arrays.asList(0, 3, 2), data.lineNumbers);
    }

    @Test
    void simpleGetReturnsTheBodyOrEmptyWhenUnreachable() throws Exception {
        // A failure is logged, and LogUtil touches CoraContext, which needs the FX toolkit.
        TestProgram.toolkit();
        // Binds port 0 to get a free port and closes it at once, so a connection to it is refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // A refused get and a refused post both return an empty string rather than throwing.
        assertEquals("", HttpUtil.simpleGet("http://127.0.0.1:" + closed + "/"));
        assertEquals("", HttpUtil.simpleSSLPost("https://127.0.0.1:" + closed + "/", Map.of("q", "x")));

        // A local server on a free port answers every path with two lines; the body must come back
        // with its newlines kept.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            assertEquals("line 1\nline 2\n", HttpUtil.simpleGet("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Collects keys in iteration order, so the assertions check the order the sort produced.
     */
    private static <V> List<String> keys(Iterable<Map.Entry<String, V>> entries) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, V> e : entries) {
            out.add(e.getKey());
        }
        return out;
    }
}
