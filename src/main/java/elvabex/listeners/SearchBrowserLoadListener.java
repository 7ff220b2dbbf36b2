/*
 * Public class with no members, so its instances carry no state.
 */
package elvabex.listeners;

public class SearchBrowserLoadListener {
	
}
