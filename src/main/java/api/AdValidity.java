/*
 * Two checks on an ad: whether it is still valid, and whether it is ready.
 */
package api;

public interface AdValidity {
    boolean isValid();

    boolean isReady();
}
