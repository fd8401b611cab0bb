/*
 * An empty marker interface with no methods, so it adds no behavior to a type that implements it.
 */
package altmarker;

public interface CacheMarkerAlt {
}
