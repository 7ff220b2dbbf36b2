/*
 * Exchanges factor data with a remote HTTPS host. share() posts the records queued in
 * CoraContext.share when the sharing preference is on. getSharedData() downloads a tab-separated
 * factor table and parses it into SharedFactor objects keyed by factor id. Both send the desktop
 * user agent from UserAgentUtil and an English Accept-Language header. Neither throws: share()
 * logs the error and calls CoraContext.handleExceptionState(), while getSharedData() logs it and
 * returns what it had parsed.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.SharedFactor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

public class ShareUtil {

	public static final String shareDataURL = "https://share-host.example/share.php";
	
	/**
	 * Nothing is sent unless sharing is enabled and at least one record is queued; this method
	 * does not clear the queue after sending.
	 */
	public static void share() {
		LogUtil.highlight("Sharing Anonymous Factor Data.");
		
		Integer responseCode = null;
		String responseMessage = null;
		
		LogUtil.highlight("Sharing Pref: " + PrefsUtil.getSharing());
		LogUtil.highlight("Sharing Recs:" + CoraContext.share.size());
		
		if (PrefsUtil.getSharing() && CoraContext.share != null && CoraContext.share.size() > 0) {
			try {				
				// Records are joined with "##" between them, so ["a","b","c"] becomes "a##b##c".
				StringBuilder sb = new StringBuilder();
				for (String line: CoraContext.share) {
					if (sb.length() > 0) {
						sb.append("##");
					}
					sb.append(line);
				}
				
				// Both fields are URL-encoded into a form body, so each "##" separator travels as
				// %23%23.
				String query = "auth=" + URLEncoder.encode("AUTH_TOKEN_PLACEHOLDER", "UTF8") + "&data=" + 
				URLEncoder.encode(sb.toString(), "UTF-8");
				
				URL obj = new URL(shareDataURL);				
				HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

				// add request header
				con.setRequestMethod("POST");
				con.setRequestProperty("User-Agent", UserAgentUtil.getNaturalDesktopAgent().getValue());
				con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

				// Send post request
				con.setDoOutput(true);
				// writeBytes writes only the low byte of each char, which keeps the body intact
				// because URLEncoder output is plain ASCII.
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(query);
				wr.flush();
				wr.close();

				responseCode = con.getResponseCode();
				responseMessage = con.getResponseMessage();

				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				
				// Status codes of 400 and above make getInputStream throw, so those reach the
				// catch block; this branch logs other non-200 codes such as 204 or 3xx.
				if (responseCode != 200) {
					LogUtil.error("share Error: " + responseCode + " : " + responseMessage);
				}
				
			} catch (Exception e) {
				LogUtil.error("shareData Error: " , e);
				CoraContext.handleExceptionState();
			}
		}
	}

	/**
	 * Returns an empty map, never null, when the download fails. A row whose numbers fail to parse
	 * throws into the catch, so the map keeps only the rows before it.
	 */
	public static Map<String, SharedFactor> getSharedData() {
		long bench1 = System.currentTimeMillis();
		Map<String, SharedFactor> map = new ConcurrentHashMap<>();
		try {	
			URL obj = new URL("https://share-host.example/php/factors.txt");
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
			
			con.setRequestMethod("GET");
			con.setRequestProperty("User-Agent", UserAgentUtil.getNaturalDesktopAgent().getValue());
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			Integer responseCode = con.getResponseCode();
			String responseMessage = con.getResponseMessage();

			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine).append("\n");
			}
			in.close();
			
			// Trimming and then splitting on runs of newlines drops blank lines.
			String[] lines = response.toString().trim().split("\n+");
			
			for (String line: lines) {
				if (line != null && !line.trim().isEmpty()) {
					String[] parts = line.split("\t");
					// Rows with fewer than ten tab-separated fields are skipped and extra fields
					// are ignored. Fields 3 and 4 have commas removed, so "1,250.5" parses as
					// 1250.5. Fields 8 and 9 become true when greater than zero.
					if (parts.length >= 10) {
						SharedFactor sf = new SharedFactor();
						sf.setOrd(Integer.valueOf(parts[0]));
						sf.setFactorId(parts[1].trim());
						sf.setName(parts[2]);
						sf.setNumberOneMax(Double.valueOf(parts[3].replaceAll(",", "")));
						sf.setPageOneAverage(Double.valueOf(parts[4].replaceAll(",", "")));
						sf.setBestOfBoth(Double.valueOf(parts[5]));
						sf.setBestOfBothByPage(Double.valueOf(parts[6]));
						sf.setPcent(Double.valueOf(parts[7]));
						sf.setSignificant(Integer.valueOf(parts[8]).intValue() > 0);
						sf.setSignificantByPage(Integer.valueOf(parts[9]).intValue() > 0);
						
						// A repeated factor id replaces the earlier row.
						map.put(sf.getFactorId(), sf);
					}
						
				}
			}
			long bench2 = System.currentTimeMillis();
			// Elapsed milliseconds divided by 1000.0 give seconds, so 1530 ms logs 1.53.
			LogUtil.debug("BENCHMARK: ShareUtil getSharedData(): " + (bench2 - bench1)/1000.0);
			
		} catch (Exception e) {
			LogUtil.error("getSharedData() Error" , e);
		}
		return map; 
	}
	
	
}
