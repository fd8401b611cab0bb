/*
 * Two process-wide atomic flags that both start false; isInitialized reads only initialized.
 */
package app.image;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalFlags {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static boolean isInitialized() {
        return initialized.get();
    }
}
