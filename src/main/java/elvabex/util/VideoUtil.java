/*
 * Detects and counts YouTube and Vimeo embeds in HTML by searching for their embed path fragments.
 * The leading // lets http, https and scheme-less sources all match.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUtil {

	  /**
	   * Only the www host with the /embed/ path counts; a youtube.com/watch link or another host
	   * does not.
	   */
	  public static final Pattern youtubePat = Pattern.compile("\\/\\/www\\.youtube\\.com\\/embed\\/", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	  public static final Pattern vimeoPat = Pattern.compile("\\/\\/player\\.vimeo\\.com\\/video\\/", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	  // true if has video
	  public static boolean hasVideo(String html) {
		  
		  boolean result = false;
		  
		  // Vimeo is checked first, and YouTube only when no Vimeo embed is found.
		  if (hasVimeoEmbed(html) == true) {
			  result = true;
		  } else if (hasYouTubeEmbed(html) == true) {
			  result = true;
		  }
		  
		  return result;
		  
	  }
	  
	  // total video's
	  public static Integer countVideo(String html) {
		  
		  Integer result = 0;
		  
		  // Null or blank HTML gives 0 from both counters; e.g. two Vimeo and one YouTube embed
		  // give 3.
		  result = result + countVimeoEmbed(html);
		  
		  result = result + countYouTubeEmbed(html);
		  
		  return result;
		  
	  }

	  // true if YouTube Embed
	  public static boolean hasYouTubeEmbed(String html) {
		  
		  boolean result = false;
		  
		  if (html == null || html.trim().isEmpty()) {
			  return false;
		  }
		  
			Matcher m = youtubePat.matcher(html);
			if (m.find()) {
				result = true;
			}
		  
		  return result;
		  
	  }
	  
	  // count of YouTube Embed's found
	  public static Integer countYouTubeEmbed(String html) {
		  
		  Integer result = 0;
		  
		  if (html == null || html.trim().isEmpty()) {
			  return 0;
		  }
		  
			Matcher m = youtubePat.matcher(html);
			// Every non-overlapping occurrence counts, so the same embed URL written twice counts
			// as two.
			while (m.find()) {
				result++;
			}
		  
		  return result;
		  
	  }
	  
	  // true if Vimeo Embed
	  public static boolean hasVimeoEmbed(String html) {
		  
		  boolean result = false;
		  
		  if (html == null || html.trim().isEmpty()) {
			  return false;
		  }
		  
			Matcher m = vimeoPat.matcher(html);
			if (m.find()) {
				result = true;
			}
		  
		  return result;
		  
	  }
	  
	  // count of Vimeo Embed's found
	  public static Integer countVimeoEmbed(String html) {
		  
		  Integer result = 0;
		  
		  if (html == null || html.trim().isEmpty()) {
			  return 0;
		  }
		  
			Matcher m = vimeoPat.matcher(html);
			while (m.find()) {
				result++;
			}
		  
		  return result;
		  
	  }
	 
	
}
