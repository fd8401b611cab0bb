/*
 * Holds no state or behaviour, because the class body is empty.
 */
package app.store;

public class AdStore {
}
