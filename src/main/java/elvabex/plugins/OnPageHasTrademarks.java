/*
 * Gives each search result 1 when OtherUtil.hasTM reports a match on the lowercased
 * getBodyNoScripts text, and 0 otherwise. The score is stored in the result's data under getKey()
 * and passed to FactorDataUtil as a double. process first clears the shared
 * CoraContext.zoneDetails and then checks CoraContext.aborted before the loop and per result. The
 * constructor sets the settings, including setBasic(), then calls init().
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.OtherUtil;

public class OnPageHasTrademarks extends CoraBasePlugin
{
    public OnPageHasTrademarks()
    {
        this.setStory("Trust");
        this.setCode( "CP346" );

        this.setBasic();

        this.setDisplayName("Has Trademarks");
        this.setZoneUrl( "" );
        this.setOnPageFactor();
        this.setUnits("trademarks");
        this.setZone("web page");
        this.setUnitType( UNIT_TYPE_HAS );
        this.setDocumentation( "This factor correlates the presence of a trademark (in the HTML source) with rankings.");
        this.setBetterDescription("Specifically &amp;#8482;  &amp;#x2122; &amp;trade; \u2122   This factor correlates the presence of the factor on page and not the amount of that factor.");

        // Called after all the setters above, including setBasic().
        this.init();
    }
    
    @Override
    public void process( Search search, CoraPluginCache cache)
    {
        // Cleared before the abort check, so every call resets zoneDetails, even one that returns
        // at once.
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

                Integer count = 0;
                // The whole page is lowercased before the check, so hasTM only ever receives
                // lowercase text.
                String lHtml = html.toLowerCase();

                // This line overwrites the initial 0 with the result of the check, so the score is
                // always exactly 0 or 1.
                count = OtherUtil.hasTM( lHtml ) ? 1 : 0;

                r.getData().put( getKey(), count );
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // An exception on any page, for example a null body when toLowerCase() is called, ends
            // the loop here. Earlier scores are kept.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
