/*
 * Declares static native entry points whose behaviour lives in native code, so the Java side holds
 * no logic or shared state beyond the task names. Each static initializer passes a fixed number to
 * zKCHeYP.classes3Init0. By Java's class-initialization rules, that call runs once, on first use
 * of the class, before any of its static native methods can execute. NativeTask and NativeCallTask
 * are Runnables that carry only a task name and hand run to native code, so they can be given to a
 * Thread or executor like any other task.
 */
package com.belviren;

import android.support.util.zKCHeYP;

import java.util.HashMap;

public final class NativeBridge {

    public static native int AJIA(String name, String value);

    public static native void BxbQsTXpbUtw(int id0, int id);

    public static native void CWkJbeYgikSYjHIbMTmM(String flagName, boolean value, int key);

    public static native int CuIJIGEhoJwgXurN();

    public static native int Eitf(int id);

    public static native void GiPDdj(String name, String value);

    public static native void HhGLybpWRvzXxluv(String name);

    public static native void IuUnGmfLgh();

    public static native int NIAVQvUCeBWl(String name);

    public static native boolean O0Oooo();

    public static native void TGqJhhwFxpgSdUZ(String key, boolean enabled);

    public static native void TnsIXmq(String name);

    public static native void WvNIiQ(String name);

    public static native void ZMdRSCt();

    public static native void bmeFWgdktMD();

    public static native void iVmlDcTMLmeuuESbJU(int code, String message);

    public static native void iilMDF(String message);

    public static native void irbWMgGHYBjflqfEyi(String path);

    public static native void jSjlziU(String key, int value);

    public static native void lZCIRmnegF(String key);

    public static native int oxyqVioW(int id);

    public static native void ptnxQdyUnCiKIEJDdLpX(int mode);

    public static native int pyOWqmzuHZ();

    public static native HashMap<String, String> vLqTlwfq();

    public static native void vxXStC(String name);

    public static native void xsXlfq(String name);

    public static class NativeTask implements Runnable {
        /**
         * Set once by the constructor and final afterwards; it is the only Java-side state the
         * native run can read from this object.
         */
        public final String taskName;

        static {
            // Runs when NativeTask is first initialized, at the latest on the first constructor
            // call, so it always comes before any run on an instance.
            zKCHeYP.classes3Init0(815);
        }

        /**
         * A null name is accepted as is; the constructor does no checking.
         */
        public NativeTask(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public native void run();
    }

    public static class NativeCallTask implements Runnable {
        public final String taskName;

        static {
            // Separate from NativeTask's initializer: each nested class is initialized on its own
            // first use, not when its sibling or enclosing class is.
            zKCHeYP.classes3Init0(511);
        }

        public NativeCallTask(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public native void run();
    }

    static {
        // Runs on first use of NativeBridge itself; this does not initialize NativeTask or
        // NativeCallTask, whose own initializers wait for their own first use.
        zKCHeYP.classes3Init0(745);
    }
}
