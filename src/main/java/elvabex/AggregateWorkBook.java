/*
 * Declares a public class that has no fields or methods.
 */
package elvabex;

public class AggregateWorkBook {

}
