/*
 * Sends the shared entity text to the entity-extraction web service and fills the static
 * collections below with one entry per distinct matched phrase, keyed by its lower-cased text.
 * getEntities2 clears every collection first. It then stops early, leaving them empty, when the
 * text is blank, the feature checkbox is off or no key is stored. The JSON reply is taken apart
 * with regexes rather than a parser: one pattern strips the outer envelope, a second splits out
 * each flat {...} object, and the static patterns pull single fields from it. Any exception is
 * logged, and entries stored before it stay.
 */
package elvabex.util;

import com.jscape.inet.http.HttpRequest;
import com.jscape.inet.http.HttpResponse;
import com.jscape.inet.https.Https;

import elvabex.CoraContext;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextRazorAPI {
	
	/**
	 * Distinct matched phrases in the order first seen; each one is the key used in every map
	 * below.
	 */
	public static List<String> entityMatches = new CopyOnWriteArrayList<String>(); 
	
	/**
	 * Ids, link and type keep the value from the first object with a given phrase; later
	 * duplicates are ignored.
	 */
	public static Map<String,String> freebaseIds = new ConcurrentHashMap<String,String>();
	public static Map<String,String> wikidataIds = new ConcurrentHashMap<String,String>();
	/**
	 * Scores keep the highest positive value seen for a phrase, by the update rule at the end of
	 * the loop.
	 */
	public static Map<String,Double> relevances = new ConcurrentHashMap<String,Double>();
	public static Map<String,Double> confidences = new ConcurrentHashMap<String,Double>();
	public static Map<String,String> wikilinks = new ConcurrentHashMap<String,String>();
	public static Map<String,String> types = new ConcurrentHashMap<String,String>();
	
	// get new version of Entity data
	public static void getEntities2() {
		
		LogUtil.debug(">>> TextRazorAPI request started <<<");
		
		// Clearing before the early returns means a skipped run never leaves the previous text's
		// results in place.
		entityMatches.clear();
		freebaseIds.clear();
		wikidataIds.clear();
		relevances.clear();
		confidences.clear();
		wikilinks.clear();
		types.clear();
		
		// load text from request
		if (CoraContext.entityText == null || CoraContext.entityText.trim().isEmpty()) {
			return;
		}
		
		// load api key from preferences
		String apiKey = PrefsUtil.getTextRazorAPIKey();
		
		// if we have the API and key, then proceed
		if (!CoraContext.enableTextRazorAPI.isSelected() || apiKey == null || apiKey.trim().isEmpty()) {
			return;
		}
		
		try {
			
			Https https = new Https();
		    HttpRequest req = new HttpRequest("https://api.textrazor.com");
		    
		    req.addHeader("x-textrazor-key", apiKey);
		    // raw: input text does not need to be cleaned
		    req.addParameter("cleanup.mode", "raw");
		    // Asks only for the entity extractor, with overlapping entities turned off.
		    req.addParameter("entities.allowOverlap", "false");
		    req.addParameter("extractors", "entities");
		    
		    // The language override is sent trimmed and lower-cased, and only when the field is
		    // non-blank.
		    if (!CoraContext.languageOverride.getText().trim().isEmpty()) {
			    req.addParameter("languageOverride", CoraContext.languageOverride.getText().trim().toLowerCase());
		    }
		    
		    LogUtil.highlight(">>> b.3 <<<");
		    LogUtil.discreetError("////////////////////////////////\n"+ CoraContext.entityText+"\n////////////////////////////////\n");

		    // The text is lower-cased before sending, and matched text is lower-cased again when
		    // read, so map keys stay lower-case.
		    req.addParameter("text",CoraContext.entityText.toLowerCase());
		    
		    req.setMethod("POST");
		    HttpResponse resp = https.getResponse(req);
		    
		    String json = resp.getBody();
		    LogUtil.highlight(">>> e <<<");
		    LogUtil.discreetError("///////////////JSON RAW /////////////////\n"+json+"\n////////////////////////////////\n");

		    // strip outer containers
		    Pattern p = Pattern.compile("\"entities\":.(.*?)..,\"time\":[\\d\\.]+,\"ok\":true\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
		    Matcher m = p.matcher(json);
		    if (m.find()) {
		    	json = m.group(1);
		    	
		    	String entity = "";   		
		   		Matcher e;
		    	
		    	// next stage of data extraction is to extract entities
		    	p = Pattern.compile("\\{(.*?)\\}", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
		    	m = p.matcher(json);
		    	while (m.find()) {
		    		entity = m.group(1);
		    		
		    		String match = "";
		    		String freebaseId = "";
		    		String wikidataId = "";
		    		String wikiLink = "";
		    		String type = "";
		    		// Missing fields leave these defaults, so a phrase can be stored with an empty
		    		// id or link and zero scores.
		    		Double relevance = 0.0;
		    		Double confidence = 0.0;
		    		
		    		e = matchPat.matcher(entity);
		    		if (e.find()) {
		    			match = e.group(1).toLowerCase();
		    		}
		    		
		    		e = freebaseIdPat.matcher(entity);
		    		if (e.find()) {
		    			freebaseId = e.group(1);
		    		}
		    		
		    		e = wikidataIdPat.matcher(entity);
		    		if (e.find()) {
		    			wikidataId = e.group(1);
		    		}
		    		
		    		e = wikiLinkPat.matcher(entity);
		    		if (e.find()) {
		    			wikiLink = e.group(1);
		    		}
		    		
		    		e = relevancePat.matcher(entity);
		    		if (e.find()) {
		    			// The capture is digits and dots only; text such as 1.2.3 makes valueOf
		    			// throw, which ends the whole parse through the outer catch.
		    			relevance = Double.valueOf(e.group(1));
		    		}

		    		e = confidencePat.matcher(entity);
		    		if (e.find()) {
		    			confidence = Double.valueOf(e.group(1));
		    		}
		    		
		    		e = typePat.matcher(entity);
		    		if (e.find()) {
		    			// Type holds the array's inner text with its quotes, e.g. "Place","City".
		    			type = e.group(1);
		    		}
		    		
		    		// The skip test compares the whole array text to one quoted name, so only
		    		// objects whose type list is exactly one of these five are dropped;
		    		// "Number","X" would be kept.
		    		if ("\"Number\"".equals(type) || "\"Time\"".equals(type) || "\"Ordinal\"".equals(type) || "\"Duration\"".equals(type) || "\"Phone\"".equals(type) ) {
		    			// skip it
		    		} else {
		    		
			    		if (!entityMatches.contains(match)) {
			    			entityMatches.add(match);
			    		}
			    		
			    		if (!freebaseIds.containsKey(match)) {
			    			freebaseIds.put(match, freebaseId);
			    		}
			    		
			    		if (!wikidataIds.containsKey(match)) {
			    			wikidataIds.put(match, wikidataId);
			    		}
			    		
			    		if (!wikilinks.containsKey(match)) {
			    			wikilinks.put(match, wikiLink);
			    		}
			    		
			    		if (!types.containsKey(match)) {
			    			types.put(match, type);
			    		}
			    		
			    		// Example: scores 0.3, 0.7, 0.5 for one phrase store 0.3, then 0.7, then
			    		// keep 0.7; a later zero never replaces a stored value.
			    		if (!relevances.containsKey(match)) {
			    			relevances.put(match, relevance);
			    		} else {
			    			if (relevance != null && relevance > 0 && relevance > relevances.get(match)) {
			    				relevances.put(match, relevance);
			    			}
			    		}
			    		
			    		if (!confidences.containsKey(match)) {
			    			confidences.put(match, confidence);
			    		} else {
			    			if (confidence != null && confidence > 0 && confidence > confidences.get(match)) {
			    				confidences.put(match, confidence);
			    			}
			    		}
			    		
		    		}
		    		
		    	}
		    	
		    }
		    
		    LogUtil.debug(">>> TextRazorAPI request complete <<<");
		    
		} catch (Exception e) {
			LogUtil.error("getEntities2() Error",e);
		}

	}
	
	// raw data regexps
	private static final Pattern matchPat = Pattern.compile("matchedText\":\"(.*?)\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Each string pattern captures up to the next double quote, so an escaped quote inside a value
     * ends the capture early.
     */
    private static final Pattern freebaseIdPat = Pattern.compile("freebaseId\":\"(.*?)\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern wikidataIdPat = Pattern.compile("wikidataId\":\"(.*?)\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern wikiLinkPat = Pattern.compile("wikiLink\":\"(.*?)\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern relevancePat = Pattern.compile("relevanceScore\":([\\d\\.]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern confidencePat = Pattern.compile("confidenceScore\":([\\d\\.]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern typePat = Pattern.compile("\"type\":\\[(.*?)\\]", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

    
    private static String encode(String input) {
        String result = input;

        try {
			result = URLEncoder.encode(input, "UTF-8");
		} catch (Exception e) { 	}
        return result;
    }

}
