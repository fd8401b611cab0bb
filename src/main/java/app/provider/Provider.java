package app.provider;

/**
 * Hands out a value of type T.
 */
public interface Provider<T> {
    T get();
}
