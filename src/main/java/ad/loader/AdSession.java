package ad.loader;

import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ad.model.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.ResourceConfig;

public class AdSession {

    public AdSession() {
    }

    public static boolean isOpened(AdSession session) {
        return session.opened;
    }

    public static String getHexString(AdSession session) {
        return session.hexString;
    }

    public static int getAttempts(AdSession session) {
        return session.attempts;
    }

    public static void runFinish(AdSession session) {
        session.finish();
    }

    public static int getSlotCount(AdSession session) {
        return session.slotCount;
    }

    public static Runnable setOnOpen(AdSession session, Runnable onOpen) {
        session.onOpen = onOpen;
        return onOpen;
    }

    public static boolean setBusy(AdSession session, boolean busy) {
        session.busy = busy;
        return busy;
    }

    public static boolean runDispatch(AdSession session, AdModel adModel) {
        return session.dispatch(adModel);
    }

    public static Runnable getOnOpen(AdSession session) {
        return session.onOpen;
    }

    public static boolean setOpened(AdSession session, boolean opened) {
        session.opened = opened;
        return opened;
    }

    public static Runnable getOnClose(AdSession session) {
        return session.onClose;
    }

    public static boolean isPaused(AdSession session) {
        return session.paused;
    }

    public static void runDismiss(AdSession session) {
        session.dismiss();
    }

    public static boolean setPaused(AdSession session, boolean paused) {
        session.paused = paused;
        return paused;
    }

    public static Runnable setOnClose(AdSession session, Runnable onClose) {
        session.onClose = onClose;
        return onClose;
    }

    public static boolean checkReady(AdSession session) {
        return session.isReady();
    }

    public native void onIndex(int index);

    public native void loadNext();

    public native void retry();

    public native void close();

    public final native void loadAd();

    public final native void open();

    public final native void record(String s);

    public native final boolean dispatch(AdModel adModel);

    public native final boolean isReady();

    public final native void dismiss();

    public native final void finish();

    public static String base64String;

    public String hexString = HexDecryptUtils.decrypt(new byte[]{}, 179);

    public int sequence = 0;

    public int slotCount = 1;

    public int attempts = 1;

    public boolean loaded = false;

    public boolean opened = false;

    public int lastResult = -1;

    public boolean paused = false;

    public boolean busy = false;

    public static ResourceConfig config;

    public static HashMap<String, String> paramCache;

    public List<String> tags = new ArrayList<>();

    public static boolean debug;

    public Runnable onOpen = null;

    public Runnable onClose = null;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(197);
        base64String = Base64DecryptUtils.decrypt(new byte[]{}, 179);
        config = null;
        paramCache = new HashMap<>();
        debug = false;
    }
}
