/*
 * Scores each search result 1 if any anchor tag found by WebPageUtil.parseATags in its
 * getBodyNoScripts text has link text containing "terms" in any case, and 0 otherwise. The score
 * goes into the result's data under getKey() and into FactorDataUtil as a double. process first
 * clears the shared CoraContext.zoneDetails and then checks CoraContext.aborted before the loop
 * and for each result. The constructor sets the settings, including setBasic(), before calling
 * init().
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

public class OnPageHasTermsOfService extends CoraBasePlugin
{
    public OnPageHasTermsOfService()
    {
        this.setStory("Trust");
        this.setCode( "CP345" );

        this.setBasic();

        this.setDisplayName("Has Terms of Service");
        this.setOnPageFactor();
        this.setZoneUrl( "https://en.wikipedia.org/wiki/Terms_of_service" );
        this.setUnits("terms links");
        this.setZone("web page A tags");
        this.setUnitType( UNIT_TYPE_HAS );
        this.setDocumentation( "This factor correlates the presence of terms link (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        // init() runs after every setter, setBasic() included.
        this.init();
    }
    
    @Override
    public void process( Search search, CoraPluginCache cache)
    {
        // This reset comes before the abort check, so even a run that is already aborted leaves
        // zoneDetails empty.
        CoraContext.zoneDetails = "";

        if ( CoraContext.aborted )
        {
            return;
        }
        
        try
        {
            
            String html;
            
            for ( SearchResult r : search.getSearchResults() )
            {
                if ( CoraContext.aborted )
                {
                    return;
                }
                
                html = r.getWebPage().getBodyNoScripts();
                
                // The anchors are parsed again for each result. A page with no links gives an
                // empty list and a score of 0.
                List<Link> links = WebPageUtil.parseATags( html );
                
                Integer count = 0;

                // any link whose text mentions "terms" counts as a terms of service link
                for ( Link link : links )
                {
                    // The match ignores case and finds the word anywhere in the text. For example,
                    // "Terms & Conditions" becomes "terms & conditions", which contains "terms",
                    // so the score is 1.
                    if ( link.getText().toLowerCase().contains("terms") )
                    {
                        // The loop keeps going after a match, but later matches only set 1 again,
                        // so the score never goes above 1.
                        count = 1;
                    }
                }

                r.getData().put( getKey(), count );
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
