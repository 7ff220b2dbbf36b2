/*
 * The constructor fills in the metadata and calls init() last. process() walks the search's
 * results in order and asks SchemaUtil whether each page's stripped HTML holds an
 * InteractionCounter. It records the 0 or 1 in that result's data map and also hands it to
 * FactorDataUtil. The static CoraContext.aborted flag is read before the loop and before each
 * result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.SchemaUtil;

/**
 * Plugin that records, per search result, whether the page's script-stripped HTML contains a
 * schema.org InteractionCounter, as 0 or 1.
 */
public class OnPageHasSchemaOrgInteractionCounter extends CoraBasePlugin
{
    public OnPageHasSchemaOrgInteractionCounter()
    {
        this.setCode( "CP328" );
        this.setStory("Tune Schema");
        this.setDisplayName("Has Schema Interaction Counter");

        this.setZoneUrl( "http://schema.org/InteractionCounter" );
        this.setOnPageFactor();
        this.setUnits("schema.org interaction counter");
        this.setZone("web page HTML source");
        this.setUnitType( UNIT_TYPE_HAS );
        this.setDocumentation( "This factor correlates the presence of a schema.org interaction counter (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
       
        // Runs after every setter above, so init() sees the finished code, zone URL and unit type.
        this.init();
    }
    
    @Override
    public void process( Search search, CoraPluginCache cache)
    {
        if ( CoraContext.aborted )
        {
            return;
        }
        
        try
        {
            
            String html;
            
            for ( SearchResult r : search.getSearchResults() )
            {
                // Polled per result, so a cancelled run leaves results not yet handled without an
                // entry under this key.
                if ( CoraContext.aborted )
                {
                    return;
                }
                
                html = r.getWebPage().getBodyNoScripts();
                
                // Presence only: several InteractionCounter blocks on one page still give 1, never
                // a count above 1.
                Integer count = 0;

                if ( SchemaUtil.hasSchemaOrgInteractionCounter( html ) )
                {
                    count = 1;
                }

                r.getData().put( getKey(), count );
                // The same flag is sent as a double, 1 becoming 1.0, once per result.
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // An exception from any result ends the loop; later results get no value, and the
            // error is only logged, never rethrown.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
