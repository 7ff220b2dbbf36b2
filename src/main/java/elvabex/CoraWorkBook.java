/*
 * Declares a workbook whose one constructor takes a search string and keeps nothing.
 */
package elvabex;

public class CoraWorkBook {

    public CoraWorkBook(String search) {
    }
}
