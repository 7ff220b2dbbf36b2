/*
 * Counts, for each search result's page, how many of the search's match words fall inside del
 * tags, and stores that total on the result and in the shared factor data. The constructor
 * registers this factor's settings with the base plugin and calls init() last. process() walks the
 * results in order: it parses del tag text from the page body, sums the match counts for each tag
 * and saves the total. It reads and writes shared static state in CoraContext: the abort flag,
 * zoneDetails on diagnostic runs, and factorDumpData when the factor dump targets this factor and
 * page.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageDelMatches extends CoraBasePlugin
{
    public OnPageDelMatches()
    {
        super();

        displayMatchTypes();

        setCode("CPXR023");
        setDisplayName("Variations in Del Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_del.asp");

        setOnPageFactor();
        setUnits("matches");

        setSupportsFactorDump();

        setBasic();
        setZoneLabel("Del Tag");
        setMatchType("Match");
        useInZones(Boolean.valueOf(true));
        setZone("web page del tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of keyword matches in del tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        // Kept as the final constructor step so it follows every setter call above.
        init();

    } // end constructor()



    @Override
    public void process(Search search, CoraPluginCache pluginCache)
    {
        // Reset.
        CoraContext.zoneDetails = "";

        // A cancel raised before processing starts leaves every result without a value for this
        // factor.
        if (CoraContext.aborted)
        {
            return;
        }

        try
        {
            // Get the list of search (results).
            List<SearchResult> searchResults = search.getSearchResults();

            // Each result gets its own total, and a page with no del tags still stores 0; for tags
            // whose texts give 2, 0 and 1 matches, the result stores 3 under getKey() and
            // FactorDataUtil receives 3.0.
            for (SearchResult sr : searchResults)
            {
                // Check if user cancelled.
                if (CoraContext.aborted)
                {
                    // Returning here keeps the values already stored for earlier results and skips
                    // the rest.
                    return;
                }

                String htmlSource = sr.getWebPage().getBodyNoScripts();
                String webpageUrl = sr.getWebPage().getRequestUrl();

                // Parse tags.
                List<String> tags = WebPageUtil.parseDelTags(htmlSource);

                // Total the matches for this tag.
                Integer value = 0;

                // Use the 'match terms'.
                for (String text : tags)
                {
                    if (CoraContext.isDiagnosticRun)
                    {
                        // zoneDetails is reset only at the top of process(), so on a diagnostic
                        // run it gathers one line for every tag of every result.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // The dump branch needs all three tests: dumping enabled, the configured
                    // factor name equal to this display name ignoring case, and the page URL
                    // containing the configured URL as a substring. Both branches add their count
                    // to the same per-page total.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl()))
                    {
                        // Perform match.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());

                        // Update value.
                        value += fdd.count;

                        // Set remaining attributes.
                        fdd.URL = sr.getWebPage().getRequestUrl();
                        // Each dumped tag becomes its own record, carrying its count, page URL and
                        // tag text.
                        fdd.text = text;

                        // Add to factor dump data.
                        CoraContext.factorDumpData.add(fdd);
                    }
                    else
                    {
                        // Perform match.
                        value += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }

                // Save the value.
                sr.getData().put(this.getKey(), value);

                // Save to the factor data.
                FactorDataUtil.put(this, value.doubleValue());
            }
        }
        catch (Exception e)
        {
            // Any exception ends the whole loop, so later results get no value from this run while
            // earlier ones keep theirs.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }

    } // end process()


} // end class
