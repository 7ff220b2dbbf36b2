/*
 * Fetches traffic statistics for one domain from the DataForSEO web API and copies them into a new
 * DFSCompetitorData. The method reads the API login and password from PrefsUtil, sends an
 * authenticated GET, parses the reply as JSON and checks its "status" field. On an error status it
 * only logs the message. Otherwise it turns each entry of "results" back into text and runs the
 * shared static patterns over it, passing each matched number to its setter. Fields with no match
 * are left untouched.
 */
package elvabex.util;

import elvabex.model.DFSCompetitorData;

import java.io.IOException;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataForSeosUtil {

    /**
     * DOTALL lets the lazy .*? run across line breaks, and CASE_INSENSITIVE makes key names match
     * in any letter case, so "Facebook" also matches "facebook".
     */
    public static final int flags = Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS|Pattern.MULTILINE|Pattern.CASE_INSENSITIVE;
    /**
     * No space is allowed after the colon, and the key has no leading quote, so the first key
     * ending in visits wins.
     */
    public static final Pattern visitsPat = Pattern.compile("visits\":(\\d+)", flags);
    public static final Pattern timeOnSitePat = Pattern.compile("time_on_site_avg\":\\s*\"([^\"]+)", flags);
    public static final Pattern pageViewsAvgPat = Pattern.compile("page_views_avg\":([\\.\\d]+)", flags);
    public static final Pattern bounceRatePat = Pattern.compile("bounce_rate\":([\\.\\d]+)", flags);

    /**
     * Each section pattern starts at a key such as "traffic": { and takes the first "value" or
     * "percent" key after it. Because .*? is lazy but not bounded by braces, that key may sit in a
     * nested object.
     */
    public static final Pattern trafficValuePat = Pattern.compile("\"traffic\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern trafficPercentPat = Pattern.compile("\"traffic\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    /**
     * Country and social patterns instead anchor on a quoted name followed by a comma, that is,
     * the name used as a string value, and then take the next "value" or "percent" key.
     */
    public static final Pattern usTrafficValuePat = Pattern.compile("\"United States\",.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern usTrafficPercentPat = Pattern.compile("\"United States\",.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern directTrafficValuePat = Pattern.compile("\"direct\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern directTrafficPercentPat = Pattern.compile("\"direct\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern searchOrganicTrafficValuePat = Pattern.compile("\"search_organic\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern searchOrganicTrafficPercentPat = Pattern.compile("\"search_organic\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern searchAdTrafficValuePat = Pattern.compile("\"search_ad\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern searchAdTrafficPercentPat = Pattern.compile("\"search_ad\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern referralTrafficValuePat = Pattern.compile("\"referral\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern referralTrafficPercentPat = Pattern.compile("\"referral\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern socialTrafficValuePat = Pattern.compile("\"social\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern socialTrafficPercentPat = Pattern.compile("\"social\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern mailTrafficValuePat = Pattern.compile("\"mail\":\\s*\\{.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern mailTrafficPercentPat = Pattern.compile("\"mail\":\\s*\\{.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern facebookTrafficValuePat = Pattern.compile("\"Facebook\",.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern facebookTrafficPercentPat = Pattern.compile("\"Facebook\",.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern youtubeTrafficValuePat = Pattern.compile("\"Youtube\",.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern youtubeTrafficPercentPat = Pattern.compile("\"Youtube\",.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern linkedinTrafficValuePat = Pattern.compile("\"Linkedin\",.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern linkedinTrafficPercentPat = Pattern.compile("\"Linkedin\",.*?\"percent\":\\s*([\\d\\.]+)", flags);
    public static final Pattern twitterTrafficValuePat = Pattern.compile("\"Twitter\",.*?\"value\":\\s*(\\d+)", flags);
    public static final Pattern twitterTrafficPercentPat = Pattern.compile("\"Twitter\",.*?\"percent\":\\s*([\\d\\.]+)", flags);

    
    /**
     * Throws IOException on network or read failures. Throws JSONException when the body is not a
     * JSON object, lacks "status", or, on a non-error status, lacks a "results" array. An "error"
     * status does not throw: the object is returned with nothing set.
     */
    public static DFSCompetitorData getCompetitorData(String domain) throws JSONException, IOException {

        String apiLogin = PrefsUtil.getDataForSEOsAPILogin();
        String apiPassword = PrefsUtil.getDataForSEOsAPIPassword();

        LogUtil.info("DataForSEOs: " + domain);

        DFSCompetitorData data = new DFSCompetitorData();
        HttpClient client = null;
        client = HttpClientBuilder.create().build();
        HttpGet get = new HttpGet("https://api.dataforseo.com/v2/cmp_get/" + domain); 
        
        // Builds an HTTP Basic authentication header: login and password are joined with a colon,
        // and the UTF-8 bytes are Base64-encoded.
        String auth = apiLogin + ":" + apiPassword;
        String encodedAuth = "";
        
        encodedAuth = Base64.getEncoder().encodeToString((auth).getBytes("UTF-8"));
        get.setHeader("Content-type", "application/json");
        get.setHeader("Authorization", "Basic " + encodedAuth);

        // The HTTP status code is not inspected; success or error is judged only from the body's
        // "status" field.
        HttpResponse kwrdResponse = client.execute(get);

        // The entity stream can only be consumed once
        String responseBody = EntityUtils.toString(kwrdResponse.getEntity());
        LogUtil.debug("-------------------------------------------------------\n" + responseBody + "\n-------------------------------------------------------\n");
        JSONObject kwrdObj = new JSONObject(responseBody);
        
        // equals matches only a String equal to "error", so any other status, including one that
        // is not a string, takes the results branch.
        if (kwrdObj.get("status").equals("error")) {

            try {
                // getJSONObject throws when "error" is missing or is not an object; the catch
                // below logs that quietly instead of letting it propagate.
                JSONObject error = kwrdObj.getJSONObject("error");
                if (error != null) {
                    String message = error.get("message").toString();
                    LogUtil.error("DataForSEO error. Message: " + message);
                }
                
            } catch (Exception e) {
                LogUtil.discreetError("error object not found");
            } 
            
        } else {
            
            JSONArray results = kwrdObj.getJSONArray("results");
            // The setters run once per result, so when several results match the same pattern, the
            // later result's number overwrites the earlier one.
            for (int i=0; i<results.length(); i++) {
                // The patterns search the element's text rather than its JSON fields, so the order
                // and nesting in that text decide which numbers are found.
                String json = results.get(i).toString();

                Matcher m = visitsPat.matcher(json);
                if (m.find()) data.setAudienceVisits(Long.valueOf(m.group(1)));

                m = timeOnSitePat.matcher(json);
                // tos is reset for each result, so "N/A" stores 0 rather than a number carried
                // over from an earlier result.
                String time = ""; Integer tos = 0;
                if (m.find()) {
                    time = m.group(1);
                    // Format is hh:mm:ss, converted to seconds
                    if (!"N/A".equals(time)) {
                        String[] parts = time.split(":");
                        // For example, 01:02:03 gives 3600 + 120 + 3 = 3723 seconds; a time with
                        // fewer than three parts throws ArrayIndexOutOfBoundsException.
                        tos = Integer.valueOf(parts[0])*3600 + Integer.valueOf(parts[1])*60 + Integer.valueOf(parts[2]);
                    }
                    data.setAudienceTimeOnSiteAvg(tos);
                }

                m = pageViewsAvgPat.matcher(json);
                if (m.find()) data.setAudiencePageViewsAvg(Double.valueOf(m.group(1)));

                m = bounceRatePat.matcher(json);
                if (m.find()) {
                    Double br = Double.valueOf(m.group(1));
                    // A reported rate of 0 is stored as 99.0; any other value, such as 0.45, is
                    // stored unchanged.
                    if (br==0) br=99.0;
                    data.setAudienceBounceRate(br);
                }

                // Each pattern gets a new matcher that searches from the start of the text, so the
                // order of these checks does not change which number is found.
                m = trafficPercentPat.matcher(json);
                if (m.find()) data.setTrafficPercent(Double.valueOf(m.group(1)));
                m = usTrafficPercentPat.matcher(json);
                if (m.find()) data.setUsTrafficPercent(Double.valueOf(m.group(1)));    
                m = directTrafficPercentPat.matcher(json);
                if (m.find()) data.setDirectTrafficPercent(Double.valueOf(m.group(1)));    
                m = searchOrganicTrafficPercentPat.matcher(json);
                if (m.find()) data.setSearchOrganicTrafficPercent(Double.valueOf(m.group(1)));    
                m = searchAdTrafficPercentPat.matcher(json);
                if (m.find()) data.setSearchAdTrafficPercent(Double.valueOf(m.group(1)));    
                m = referralTrafficPercentPat.matcher(json);
                if (m.find()) data.setReferralTrafficPercent(Double.valueOf(m.group(1)));    
                m = socialTrafficPercentPat.matcher(json);
                if (m.find()) data.setSocialTrafficPercent(Double.valueOf(m.group(1)));    
                m = mailTrafficPercentPat.matcher(json);
                if (m.find()) data.setMailTrafficPercent(Double.valueOf(m.group(1)));    
                m = facebookTrafficPercentPat.matcher(json);
                if (m.find()) data.setFacebookTrafficPercent(Double.valueOf(m.group(1)));    
                m = youtubeTrafficPercentPat.matcher(json);
                if (m.find()) data.setYoutubeTrafficPercent(Double.valueOf(m.group(1)));    
                m = linkedinTrafficPercentPat.matcher(json);
                if (m.find()) data.setLinkedinTrafficPercent(Double.valueOf(m.group(1)));    
                m = twitterTrafficPercentPat.matcher(json);
                if (m.find()) data.setTwitterTrafficPercent(Double.valueOf(m.group(1)));    

                // Value captures are digits only, so Long.valueOf sees whole numbers. A digit run
                // too long for a long, or a percent capture like 1.2.3 above, throws
                // NumberFormatException out of the method.
                m = trafficValuePat.matcher(json);
                if (m.find()) data.setTrafficValue(Long.valueOf(m.group(1)));
                m = usTrafficValuePat.matcher(json);
                if (m.find()) data.setUsTrafficValue(Long.valueOf(m.group(1)));    
                m = directTrafficValuePat.matcher(json);
                if (m.find()) data.setDirectTrafficValue(Long.valueOf(m.group(1)));    
                m = searchOrganicTrafficValuePat.matcher(json);
                if (m.find()) data.setSearchOrganicTrafficValue(Long.valueOf(m.group(1)));    
                m = searchAdTrafficValuePat.matcher(json);
                if (m.find()) data.setSearchAdTrafficValue(Long.valueOf(m.group(1)));    
                m = referralTrafficValuePat.matcher(json);
                if (m.find()) data.setReferralTrafficValue(Long.valueOf(m.group(1)));    
                m = socialTrafficValuePat.matcher(json);
                if (m.find()) data.setSocialTrafficValue(Long.valueOf(m.group(1)));    
                m = mailTrafficValuePat.matcher(json);
                if (m.find()) data.setMailTrafficValue(Long.valueOf(m.group(1)));    
                m = facebookTrafficValuePat.matcher(json);
                if (m.find()) data.setFacebookTrafficValue(Long.valueOf(m.group(1)));    
                m = youtubeTrafficValuePat.matcher(json);
                if (m.find()) data.setYoutubeTrafficValue(Long.valueOf(m.group(1)));    
                m = linkedinTrafficValuePat.matcher(json);
                if (m.find()) data.setLinkedinTrafficValue(Long.valueOf(m.group(1)));    
                m = twitterTrafficValuePat.matcher(json);
                if (m.find()) data.setTwitterTrafficValue(Long.valueOf(m.group(1)));    

                }

            }
         
        // Both the error path and the results path reach this log line.
        LogUtil.info("completed " + domain);
        return data;

    }


}
