/*
 * Names the image file for each zone as a string constant; there are no methods, and each value is
 * the lower-case zone name followed by .png.
 */
package elvabex.util;

public class ZoneUtil {

	/**
	 * Values are bare file names with no directory part.
	 */
	public static final String IMAGE_result = "result.png";
	public static final String IMAGE_hostname = "hostname.png";
	public static final String IMAGE_display_url = "display_url.png";
	public static final String IMAGE_url_ellipsis = "url_ellipsis.png";
	public static final String IMAGE_file_name = "file_name.png";
	public static final String IMAGE_file_extension = "file_extension.png";
	public static final String IMAGE_directory = "directory.png";
	public static final String IMAGE_link_text = "link_text.png";
	public static final String IMAGE_link_text_ellipsis = "link_text_ellipsis.png";
	public static final String IMAGE_domain = "domain.png";
	/**
	 * The constant name is plural while its file name is singular, subdomain.png.
	 */
	public static final String IMAGE_subdomains = "subdomain.png";
	public static final String IMAGE_tld = "tld.png";
	public static final String IMAGE_match_words = "match_words.png";
	public static final String IMAGE_summary = "summary.png";
	public static final String IMAGE_summary_ellipsis = "summary_ellipsis.png";
	public static final String IMAGE_breadth_of_category = "breadth_of_category.png";
	public static final String IMAGE_categories = "categories.png";
	public static final String IMAGE_category_ellipsis = "category_ellipsis.png";
	public static final String IMAGE_protocol = "protocol.png";
	public static final String IMAGE_brand = "brand.png";
	public static final String IMAGE_site_links = "site_links.png";
	public static final String IMAGE_cached_similar = "cached_similar.png";
	public static final String IMAGE_url_params = "url_params.png";
	public static final String IMAGE_ratings = "ratings.png";
	public static final String IMAGE_price_markup = "price_markup.png";
	public static final String IMAGE_freshness_markup = "freshness_markup.png";
	public static final String IMAGE_availability_markup = "availability_markup.png";
	
}
