/*
 * Logs the start of intermediate tuning generation and reduces the first tracked domain to its
 * host, keeping the raw string if URL parsing throws.
 */
package elvabex.reports;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import java.net.URL;
import java.text.DecimalFormat;

public class IntermediateTuningsUtil {

    /**
     * Shared formatter fixed to exactly one decimal place, e.g. 2.46 prints as 2.5 and 3 as 3.0.
     */
    private static DecimalFormat df = new DecimalFormat();
    static {
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);
    }

    public static void generate(CoraWorkBook cwb, final Search search) {
        LogUtil.info("Generating Intermediate Tunings.");

        String trackedDomain = CoraContext.firstTrackedDomain;
        try {
            URL trackedDomainUrl = new URL(CoraContext.firstTrackedDomain);
            if(trackedDomainUrl != null) {
                trackedDomain = trackedDomainUrl.getHost();
            }
        } catch(Exception e) {
        }

    }

}
