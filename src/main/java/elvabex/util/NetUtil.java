/*
 * Resolves a host name through InetAddress to its textual IP address, returning an empty string
 * when resolution fails.
 */
package elvabex.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtil {
	
	public static String ipLookup(String host) {
		String result = "";
		
		try {
				
				InetAddress inetAddress = InetAddress.getByName(host);
				result = inetAddress.getHostAddress();
				
					
		} catch (UnknownHostException ex) {
		}
		return result;
	}
}
