/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package elvabex.model;

public class HideRow {

}
