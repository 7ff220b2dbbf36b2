/*
 * Declares an empty report class with no fields or methods.
 */
package elvabex.reports;

public class QuestionsReport {
}
