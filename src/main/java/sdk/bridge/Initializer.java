/*
 * Base type for initialisation steps; each takes an Android Context and returns a boolean from
 * init.
 */
package sdk.bridge;

import android.content.Context;

public abstract class Initializer {
    public abstract boolean init(Context context);
}
