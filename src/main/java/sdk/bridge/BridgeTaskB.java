/*
 * A Runnable holding an SdkBridge; its run method is native, and loading the class first calls
 * classes3Init0 with 187.
 */
package sdk.bridge;

import android.support.util.zKCHeYP;

public class BridgeTaskB implements Runnable {
    public final SdkBridge bridge;

    public BridgeTaskB(SdkBridge bridge) {
        this.bridge = bridge;
    }

    static {
        zKCHeYP.classes3Init0(187);
    }

    @Override
    public native void run();
}
