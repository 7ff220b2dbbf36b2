/*
 * Holds fixed text labels for kinds of tuning work as shared string constants.
 */
package elvabex.util;

public class StoryUtil {
	
	/**
	 * Field names and label text differ in places; for example STORY_TITLE_TAG holds "Tune Content
	 * Tag". Compare against the value, not the name.
	 */
	public static final String STORY_NAVIGATION = "Tune Navigation or Listings Per Page";
	
	public static final String STORY_CONTENT = "Tune Content";
	
	public static final String STORY_LONG_FORM_CONTENT = "Long Form Content";
	
	public static final String STORY_META_DATA = "Tune Meta Data";
	
	public static final String STORY_SCHEMA = "Tune Schema";
	
	public static final String STORY_TRUST = "Trust";
	
	public static final String STORY_TITLE_TAG = "Tune Content Tag";
	
	public static final String STORY_SOCIAL = "Implement Social";
	
	public static final String STORY_URLs = "Tune URLs";
	
	public static final String STORY_Images = "Tune Images";
	
	public static final String STORY_FORMATTING = "Tune Content Formatting";
	
	public static final String STORY_HEADINGS = "Tune Headings";
	
	public static final String STORY_VIDEO = "Tune Video";
	
	public static final String STORY_FORMS = "Tune Forms";
	
	public static final String STORY_BACKLINKS = "More Backlinks";
	
	public static final String STORY_SOCIAL_SIGNALS = "More Social Signals";
	
	public static final String STORY_SERP = "Tune Search Result Presentation";
	
}
