/*
 * Public-field record of text matches for one URL: a count, the text, matched strings and their
 * line numbers, starting at zero, empty strings and empty lists.
 */
package elvabex.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FactorDumpData {
    public Integer count;
    public String URL;
    public String text;
    public List<String> matches;
    public List<Integer> lineNumbers;

    public FactorDumpData() {
        this.count = 0;
        this.URL = "";
        this.text = "";
        // Copy-on-write lists let readers iterate while other threads add, at the cost of copying
        // the array on each add.
        this.matches = new CopyOnWriteArrayList<>();
        this.lineNumbers = new CopyOnWriteArrayList<>();
    }
}
