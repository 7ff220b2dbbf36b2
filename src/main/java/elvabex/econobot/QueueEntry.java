/*
 * Holds one queued work item: a key, a database name, a search result and a type code. getTask
 * converts it into a task; type WEBSITE (0), the default, yields a LowLevelGet carrying the search
 * result, and any other type yields null.
 */
package elvabex.econobot;

import elvabex.model.SearchResult;

public class QueueEntry {
    public static final int WEBSITE = 0;
    private String key = null;
    private String database = null;
    private SearchResult searchResult = null;
    private int type = WEBSITE;
    public int getType() { return this.type; }
    public void setType(int input) { this.type = input; }
    public String getKey() { return this.key; }
    public void setKey(String input) { this.key = input; }
    public String getDatabase() { return this.database; }
    public void setDatabase(String input) { this.database = input; }
    public SearchResult getSearchResult() { return this.searchResult; }
    public void setSearchResult(SearchResult input) { this.searchResult = input; }
    public EconoTask getTask() {
        if(this.type == WEBSITE) {
            LowLevelGet llg = new LowLevelGet();
            llg.setSearchResult(this.searchResult);
            return llg;
        }
        return null;
    }
    
}
