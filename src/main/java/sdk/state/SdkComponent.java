/*
 * Base for SDK parts, each holding an atomic initialised flag that starts false.
 */
package sdk.state;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SdkComponent {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
}
