/*
 * A Runnable holding an SdkBridge; its run method is native, and loading the class first calls
 * classes3Init0 with 183.
 */
package sdk.bridge;

import android.support.util.zKCHeYP;

public class BridgeTaskA implements Runnable {
    public final SdkBridge bridge;

    public BridgeTaskA(SdkBridge bridge) {
        this.bridge = bridge;
    }

    static {
        zKCHeYP.classes3Init0(183);
    }

    @Override
    public native void run();
}
