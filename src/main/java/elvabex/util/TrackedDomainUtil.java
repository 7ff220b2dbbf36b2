package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.SerpCell;

import java.util.ArrayList;
import java.util.List;

public class TrackedDomainUtil {
	
	// get ranking position for the domain tracking results (returns null if none found)
	public static Integer getTrackedDomainRank() {
		
		Integer rank = null;
		
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {

			if (sc.trackProperty().getValue() == true) {
				rank = sc.rankProperty().getValue();
				break;
			}
			
		}
		
		return rank;
		
	}
	
	// get the URL to track
	public static String getTrackedURL() {
		
		String url = null;
		
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {

			if (sc.trackProperty().getValue() == true) {
				url = sc.urlProperty().getValue();
				break;
			}
			
		}
		
		return url;

	}
	
	// get list of competitor URLs
	public static List<String> getCompetitorURLs() {
		
		List<String> urls = new ArrayList<String>();
		
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {

			if (sc.competitorProperty().getValue() == true) {
				urls.add(sc.urlProperty().getValue());
			}
			
		}
		
		return urls;
		
	}
	
	// get list of competitor ranks
	public static List<Integer> getCompetitorRanks() {
		
		List<Integer> ranks = new ArrayList<Integer>();
		
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {

			if (sc.competitorProperty().getValue() == true) {
				ranks.add(sc.rankProperty().getValue());
			}
			
		}
		
		return ranks;
		
	}

}
