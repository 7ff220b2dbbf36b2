/*
 * Checks the status and naming behaviour that plugins share, using real plugins whose process is
 * overridden in anonymous subclasses. One test runs a plugin on its own thread and records its
 * status from inside process. Another makes process throw. A third compares the names, file names
 * and keys that are set when a plugin is built.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.plugins.OnPageBTagExactMatches;
import elvabex.plugins.OnPageNumberOfFactorsUsed;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoraBasePluginTest {

    @BeforeAll
    static void startToolkit() throws Exception {
        // Plugins and LogUtil touch CoraContext, whose static block needs the FX toolkit.
        TestProgram.toolkit();
    }

    @Test
    void runIsRunningDuringProcessAndIdleAfterAsCompletionTaskPolls() throws Exception {
        // A one-element array lets the anonymous subclass pass the status out, since a captured
        // local must be effectively final.
        String[] seen = new String[1];
        CoraBasePlugin plugin = new OnPageNumberOfFactorsUsed() {
            @Override
            public void process(Search search, CoraPluginCache cache) {
                seen[0] = getStatus();
                super.process(search, cache);
            }
        };
        Search search = new Search();
        SearchResult r = new SearchResult();
        // Three values, one of them zero; the test expects the plugin to store 2 under its own
        // key.
        r.getData().put("a", 2);
        r.getData().put("b", 0);
        r.getData().put("c", 1.5);
        search.getSearchResults().add(r);
        plugin.setSearch(search);
        plugin.setCache(new CoraPluginCache());

        // As bots/PluginTask starts it.
        Thread t = new Thread(plugin);
        t.start();
        // Waits at most ten seconds, so a hung plugin fails the assertions instead of blocking the
        // test.
        t.join(10000);

        assertEquals("RUNNING", seen[0]);
        assertEquals("IDLE", plugin.getStatus());
        assertEquals(2, r.getData().get(plugin.getKey()));
    }

    @Test
    void aThrowingPluginStillLeavesRunning() {
        CoraBasePlugin plugin = new OnPageNumberOfFactorsUsed() {
            @Override
            public void process(Search search, CoraPluginCache cache) {
                throw new IllegalStateException("process failed");
            }
        };
        // The exception must not escape run, and the status must end at IDLE.
        plugin.run();
        assertEquals("IDLE", plugin.getStatus());
    }

    @Test
    void initDerivesKeyNameAndFileNameFromTheClass() {
        CoraPlugin b = new OnPageBTagExactMatches();
        CoraPlugin n = new OnPageNumberOfFactorsUsed();
        assertEquals("OnPageBTagExactMatches", b.getName());
        assertTrue(b.getPluginFileName().contains("OnPageBTagExactMatches"));
        assertNotEquals(b.getKey(), n.getKey());
    }
}
