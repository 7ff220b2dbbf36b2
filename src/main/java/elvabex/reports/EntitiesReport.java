/*
 * Declares an empty report type with no fields or methods.
 */
package elvabex.reports;

public class EntitiesReport {

}
