package app.splitinstall2;

/**
 * Passed to LocalTestingConfig's constructor; carries nothing.
 */
public final class LocalTestingConfigToken {
}
