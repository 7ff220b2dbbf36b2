/*
 * Fetches competitor data for one domain through DataForSeosUtil and caches it in
 * CoraContext.dataForSEOsAPIData under that domain, skipping the call when the key is already
 * present. The inherited running flag is true during run() and false afterwards, even after an
 * exception, because that exception is caught and logged.
 */
package elvabex.econobot;

import elvabex.CoraContext;
import elvabex.model.DFSCompetitorData;
import elvabex.util.DataForSeosUtil;
import elvabex.util.LogUtil;

public class DFSRunnable extends EconoTask implements Runnable {

    private String domain = null;
	public String getDomain() { return domain; }
	public void setDomain(String domain) { this.domain = domain; }

    public DFSRunnable(String domain) { 
        this.domain = domain;  
    }

    @Override
	public void run() {
        setRunning(true);
        try {
            if(!CoraContext.dataForSEOsAPIData.containsKey(domain)){
                LogUtil.info("Getting Data For SEOs API Data: " + domain);

                DFSCompetitorData data = DataForSeosUtil.getCompetitorData(domain);
                CoraContext.dataForSEOsAPIData.put(domain, data);

            }
        } catch(Exception e){
            LogUtil.error("Data For SEOs Runnable Error:",e);
        }
        setRunning(false);
	}

}
