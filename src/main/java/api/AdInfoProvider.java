package api;

/**
 * Marks a controller whose ads are made of T.
 */
public interface AdInfoProvider<T> {
}
