/*
 * Checks the plugin registry and a sample of plugins by calling process directly on a one-result
 * Search built in the test, with no browser or network. Each plugin writes its score into the
 * result's data map under its own key, which the test reads back by that key. A fresh
 * CoraPluginCache is passed on every call, so no plugin sees values cached by another.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.plugins.OnPageBTagExactMatches;
import elvabex.plugins.OnPageH1ExactSearchTermMatches;
import elvabex.plugins.OnPageHasRelNextLink;
import elvabex.plugins.OnPageHasRelPagination;
import elvabex.plugins.OnPageHasRelPrevLink;
import elvabex.plugins.OnPageHasSchemaMarkup;
import elvabex.plugins.OnPageHasSchemaOrgEvent;
import elvabex.plugins.OnPageHasSchemaOrgOffer;
import elvabex.plugins.OnPageNumberOfMetaKeywords;
import elvabex.plugins.OnPageTitleTagExactSearchTermMatches;
import elvabex.plugins2.OnPageHasJSONLDHotel;
import elvabex.plugins2.OnPageHasJSONLDRecipe;
import elvabex.plugins2.OnPageHasJSONLDWebsite;
import elvabex.tasks.CompletionTask;
import elvabex.util.PluginUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PluginsTest {

    @BeforeAll
    static void startToolkit() throws Exception {
        // CoraContext's static block needs the FX toolkit.
        TestProgram.toolkit();
    }

    /**
     * Keys and codes go into sets, so the three counts are equal only when no two registered
     * plugins share a key or a code; the expected total changes whenever a plugin is added or
     * removed.
     */
    @Test
    void everyRegisteredPluginHasItsOwnKeyAndCode() {
        List<CoraPlugin> plugins = PluginUtil.getPlugins();
        Set<String> keys = new HashSet<>();
        Set<String> codes = new HashSet<>();
        for (CoraPlugin p : plugins) {
            keys.add(p.getKey());
            codes.add(p.getCode());
        }
        assertEquals(556, plugins.size());
        assertEquals(556, keys.size());
        assertEquals(556, codes.size());
    }

    @Test
    void structuredDataAndRelLinkPluginsScoreOnlyWhatIsOnThePage() {
        // Recipe had a case-sensitive pattern and Website calls the WebSite detector; both must
        // still see the lower-cased page. The rel next and prev link tags sit in the head.
        String html = "<html><head><title>t</title><link rel=\"prev\" href=\"/page/1\"><link rel=\"next\" href=\"/page/3\">"
                + "<script type=\"application/ld+json\">{\"@context\":\"https://schema.org\",\"@type\":\"Recipe\",\"name\":\"Soup\"}</script>"
                + "<script type=\"application/ld+json\">{\"@context\":\"https://schema.org\",\"@type\": \"WebSite\",\"url\":\"http://localhost/\"}</script>"
                + "</head><body><div itemscope itemtype=\"http://schema.org/Event\"><span itemprop=\"name\">Fair</span></div></body></html>";
        // The page as CompletionTask leaves it: rendered HTML as fetched, HTML and body without scripts.
        WebPage page = new WebPage();
        page.setHtml(html);
        page.setRenderedHtml(html);
        page.setHtmlNoScripts(CompletionTask.noScripts(html));
        // The body text starts at the first <body, so the head's link tags and JSON-LD scripts are
        // only in the full page; a plugin reading only the body sees just the Event microdata.
        page.setBodyNoScripts(CompletionTask.noScripts(html.substring(html.indexOf("<body"))));
        SearchResult sr = new SearchResult();
        sr.setWebPage(page);
        List<SearchResult> results = new CopyOnWriteArrayList<>();
        results.add(sr);
        // Plugins read pages through the search's result list and write their scores back into sr,
        // which the assertions read.
        Search search = new Search();
        search.setSearchResults(results);

        // Every hit must score exactly 1 and every miss 0: the page holds a Recipe and a WebSite
        // script, Event microdata and both rel links, but no Hotel and no Offer.
        CoraBasePlugin[] hits = { new OnPageHasJSONLDRecipe(), new OnPageHasJSONLDWebsite(),
                new OnPageHasSchemaOrgEvent(), new OnPageHasSchemaMarkup(), new OnPageHasRelNextLink(),
                new OnPageHasRelPrevLink(), new OnPageHasRelPagination() };
        CoraBasePlugin[] misses = { new OnPageHasJSONLDHotel(), new OnPageHasSchemaOrgOffer() };
        for (CoraBasePlugin p : hits) {
            p.process(search, new CoraPluginCache());
            // The display name is the failure message, so a failing plugin is named.
            assertEquals(1, sr.getData().get(p.getKey()), p.getDisplayName());
        }
        for (CoraBasePlugin p : misses) {
            p.process(search, new CoraPluginCache());
            assertEquals(0, sr.getData().get(p.getKey()), p.getDisplayName());
        }
    }

    @Test
    void searchTermsAndMatchWordsAreMatchedAsTyped() {
        // A question mark or a plus sign in what the user searched is a character of the page's
        // text, not regex syntax; a page without meta keywords has none.
        String head = "<head><title>How to cook rice?</title></head>";
        String body = "<h1>How to cook rice?</h1><b>C++</b>";
        WebPage page = new WebPage();
        page.setHeadNoScripts(head);
        page.setBodyNoScripts(body);
        page.setRequestUrl("http://localhost/");
        SearchResult sr = new SearchResult();
        sr.setWebPage(page);
        List<SearchResult> results = new CopyOnWriteArrayList<>();
        results.add(sr);
        Search search = new Search();
        // The search term ends in a question mark and the match word holds two plus signs; both
        // appear literally in the title, the H1 and the B tag.
        search.setSearch("how to cook rice?");
        search.setMatchWords(new HashSet<>(List.of("c++")));
        search.setSearchResults(results);

        // Map.of has no set order, so the plugins may run in any order; each is checked right
        // after its own process call, under its own key.
        Map<CoraBasePlugin, Integer> expected = Map.of(new OnPageTitleTagExactSearchTermMatches(), 1,
                new OnPageH1ExactSearchTermMatches(), 1, new OnPageBTagExactMatches(), 1, new OnPageNumberOfMetaKeywords(), 0);
        for (Map.Entry<CoraBasePlugin, Integer> e : expected.entrySet()) {
            e.getKey().process(search, new CoraPluginCache());
            assertEquals(e.getValue(), sr.getData().get(e.getKey().getKey()), e.getKey().getDisplayName());
        }
    }
}
