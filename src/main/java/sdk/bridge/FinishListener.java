/*
 * Implements SdkBridge.FinishCallback with a native onFinish. It keeps the CompletionListener it
 * is given; the service argument is not stored.
 */
package sdk.bridge;

import android.support.util.zKCHeYP;

import listener.CompletionListener;

public class FinishListener implements SdkBridge.FinishCallback {
    public final CompletionListener callback;

    public FinishListener(SdkService service, CompletionListener callback) {
        this.callback = callback;
    }

    static {
        zKCHeYP.classes3Init0(527);
    }

    @Override
    public native void onFinish();
}
