/*
 * Holds no state or behaviour, because the class body is empty.
 */
package app.model;

public class ResourceConfig {
}
