/*
 * Exposes a single shared instance of an otherwise empty class.
 */
package app.splitinstall2;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
