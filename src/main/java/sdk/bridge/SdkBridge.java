/*
 * A dialog-helper subclass whose behaviour is almost entirely native. The Java side holds only
 * state: a static list of plugin names, a label decoded when the class loads, a per-instance list
 * of Initializer steps, a ready flag that starts false, a registry and an optional FinishCallback.
 */
package sdk.bridge;

import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import base.BaseDialogHelper;

public class SdkBridge extends BaseDialogHelper {
    public static final List<String> plugins;
    public static final String label;
    public final List<Initializer> initializers = new ArrayList<>();

    static {
        // The native class initialisation runs before plugins and label are assigned.
        zKCHeYP.classes3Init0(546);
        plugins = new ArrayList<>();
        label = Base64DecryptUtils.decrypt(new byte[]{70, 87, 90, 76, 74, 107, 99, 112, 83, 67, 57, 75, 79, 65, 61,
                61, 10}, 103);
    }

    public native void O0Oooo();

    public interface BridgeTag {

    }

    public boolean ready = false;

    public BridgeTag registry = new BridgeTag() {
    };

    public FinishCallback finishCallback = null;


    public final native boolean a(String plugin);

    public static native SdkBridge oOOO0o0();

    public native void init();


    public native void oO0ooo(int state);

    public final native void a();

    /**
     * FinishListener implements this interface and is the kind of object OooOo accepts.
     */
    public interface FinishCallback {
        void onFinish();
    }

    public native void OooOo(FinishCallback cb);
}
