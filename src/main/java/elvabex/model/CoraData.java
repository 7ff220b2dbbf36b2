/*
 * Five public string fields, all initialised empty rather than null.
 */
package elvabex.model;

public class CoraData {
	
	public String keywords = "";
	public String near = "";
	public String domain = "";
	public String google = "";
	public String googleSERPsHTML = "";
		
}
