/*
 * Declares an empty class with no fields or methods of its own.
 */
package placeholder;

public class PlaceholderB {
}
