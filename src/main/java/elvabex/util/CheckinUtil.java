/*
 * Reports the stored serial key to a check-in server by HTTPS POST. The trimmed text reply is
 * mapped to Active, Inactive, Expired, Invalid or "Error" and stored in CoraContext.checkinStatus.
 * enforceCheckinResponse reads that status afterwards and, for anything other than Active, loads a
 * matching notice page in the search browser. checkinStatus must therefore be non-null before
 * enforcement runs. The file also has helpers for SHA-1 and hex encoding.
 */
package elvabex.util;

import elvabex.CoraContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.codec.binary.Hex;

public class CheckinUtil {

	/**
	 * The reply is matched against these constants with case ignored after trimming.
	 */
	public static final String checkinURL = "https://checkin.example/php/cora-lite-checkin.php";
	public static final String ACTIVE = "Active";
	public static final String INACTIVE = "Inactive";
	public static final String EXPIRED = "Expired";
	public static final String INVALID = "Invalid";

	public static void doCheckin() {

		setCheckinStatus(PrefsUtil.getSerialKey());

	}

	public static void setCheckinStatus(String serial) {

		// encode values so we can POST them accept international characters
		// with accents

		Integer responseCode = null;
		String responseMessage = null;

		try {

			// The serial is URL-encoded as UTF-8, so "AB 12" is sent as "serial=AB+12". A null
			// serial throws here, the exception is caught below, and the status is left as it was.
			String query = "serial=" + URLEncoder.encode(serial, "UTF-8");

			URL obj = new URL(checkinURL);
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

			// add request header
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", UserAgentUtil.getNaturalDesktopAgent().getValue());
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			String urlParameters = query;

			// Send post request
			con.setDoOutput(true);
			// After URL encoding the body is plain ASCII, so writing one byte per char with
			// writeBytes sends it intact.
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();


			// read the response body
			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			// readLine drops line endings, so the lines of the reply are joined with no separator
			// before trimming. For example, " active\n" becomes "active", which maps to Active.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();

			if (responseCode != 200) {

				LogUtil.error("CheckIn Error: " + responseCode + " : " + responseMessage);

			}

			LogUtil.debug("checkin response: " +response.toString().trim());

			if (ACTIVE.equalsIgnoreCase(response.toString().trim())) {

				CoraContext.checkinStatus = ACTIVE;

			} else if (INACTIVE.equalsIgnoreCase(response.toString().trim())) {

				CoraContext.checkinStatus = INACTIVE;

			} else if (EXPIRED.equalsIgnoreCase(response.toString().trim())) {

				CoraContext.checkinStatus = EXPIRED;

			} else if (INVALID.equalsIgnoreCase(response.toString().trim())) {

				CoraContext.checkinStatus = INVALID;

			} else {

				// unknown response from the server
				CoraContext.checkinStatus = "Error";

			}

		} catch (Exception e) {

			// When an exception occurs, checkinStatus keeps the value it had before this call.
			LogUtil.error("CheckIn Error: ", e);

		}

		LogUtil.info("Checkin status: " + CoraContext.checkinStatus);

	}

	public static void enforceCheckinResponse() {

		// Active loads nothing. "Error" and any unrecognised status share the page used for
		// Invalid.
		if (!CoraContext.checkinStatus.equalsIgnoreCase(CheckinUtil.ACTIVE)) {

			if (CoraContext.checkinStatus.equalsIgnoreCase(CheckinUtil.INACTIVE)) {

				CoraContext.searchBrowser.navigation().loadUrl("https://checkin.example/php/inactive.php");

			} else if (CoraContext.checkinStatus.equalsIgnoreCase(CheckinUtil.INVALID)) {

				CoraContext.searchBrowser.navigation().loadUrl("https://checkin.example/php/invalid.php");

			} else if (CoraContext.checkinStatus.equalsIgnoreCase(CheckinUtil.EXPIRED)) {

				CoraContext.searchBrowser.navigation().loadUrl("https://checkin.example/php/expired.php");

			} else { // ERROR

				CoraContext.searchBrowser.navigation().loadUrl("https://checkin.example/php/invalid.php");

			}

		}

	}

	/**
	 * 
	 * 
	 * Converts a string to a sha1 hash
	 *
	 */
	public static String toSHA1(String convertme) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return toHexadecimal(new String(md.digest(convertme.getBytes())));
	}

	/**
	 * 
	 * converts a string to a hex value
	 *
	 */
	public static String toHexadecimal(String text) {

		// If encoding fails, the input text is returned unchanged.
		String result = text;

		try {

			// Each UTF-8 byte becomes two lowercase hex digits, so "A" gives "41".
			result = Hex.encodeHexString( text.getBytes("UTF-8") );

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

}
