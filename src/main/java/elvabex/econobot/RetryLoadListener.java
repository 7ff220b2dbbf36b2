/*
 * Declares an empty class with no fields or methods.
 */
package elvabex.econobot;

public class RetryLoadListener {
}
