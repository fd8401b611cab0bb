// Stand-in for the app packer's registration class (outside code, not served by any registry).
// The packer registers the bodies of `native` methods from its native library; that library is
// missing, so this registers nothing and the native methods stay unbound.
package android.support.util;

public class zKCHeYP {
    public static void classes3Init0(int index) {
    }

    public static void classes2Init0(int index) {
    }
}
