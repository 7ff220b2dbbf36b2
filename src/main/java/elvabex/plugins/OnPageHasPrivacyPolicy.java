/*
 * Scores each search result 1 when any anchor parsed from the text returned by getBodyNoScripts
 * has visible text containing "privacy" in any letter case, and 0 otherwise. The constructor sets
 * the descriptive fields under the Trust story and then calls init(). process visits the results
 * in order. It writes each score into the result's data map under this plugin's key and also
 * passes it to FactorDataUtil. The shared CoraContext.aborted flag is checked before the loop and
 * before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

/**
 * This factor correlates the presence of privacy links (in the HTML source) with rankings.
 */
public class OnPageHasPrivacyPolicy extends CoraBasePlugin
{
    /**
     * All descriptive setters run before init() is called.
     */
    public OnPageHasPrivacyPolicy()
    {
        this.setCode("CP313");
        this.setStory("Trust");
        this.setBasic();
        this.setDisplayName("Has Privacy Policy");
        this.setZoneUrl("https://en.wikipedia.org/wiki/Privacy_policy");
        this.setOnPageFactor();
        this.setUnits("privacy links");
        this.setZone("web page A tags");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of privacy links (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
        this.init();
    }
    
    @Override
    public void process(Search search, CoraPluginCache cache)
    {
        if (CoraContext.aborted)
        {
            return;
        }

        try
        {
            for (SearchResult r : search.getSearchResults())
            {
                // An abort here leaves this and all later results without a value for this factor.
                if (CoraContext.aborted)
                {
                    return;
                }
                
                // Reads the body text rather than the head, because privacy links are looked for
                // among anchors.
                String html = r.getWebPage().getBodyNoScripts();

                List<Link> links = WebPageUtil.parseATags(html);

                // Set to 1 on the first matching anchor; later matches leave it at 1, so three
                // privacy links still score 1.
                Integer count = 0;
                for (Link link : links)
                {
                    // Only the anchor text is tested, not its URL, and it is a substring match:
                    // "Privacy Policy" and "Our privacy notice" both match.
                    if (link.getText().toLowerCase().contains("privacy"))
                    {
                        count = 1;
                    }
                }

                // Stored as an Integer on the result and as a double through FactorDataUtil.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a null anchor text failing in toLowerCase, stops the loop;
            // scores already written remain.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
