/*
 * Tracks preload progress: item lists by status, log and warning messages, a cache index and the
 * last URL. The status lists and cache index start null, while logs and warnings exist from
 * construction.
 */
package app.preload.model;

import android.support.util.zKCHeYP;

import java.util.ArrayList;
import java.util.HashMap;

public class PreloadState {
    public final ArrayList<String> logs = new ArrayList<>();
    public ArrayList<PreloadConfig.PreloadItem> loading;
    public ArrayList<PreloadConfig.PreloadItem> preloaded;
    public ArrayList<PreloadConfig.PreloadItem> pending;
    public ArrayList<PreloadConfig.PreloadItem> expired;
    public ArrayList<PreloadConfig.PreloadItem> failed;
    public final ArrayList<String> warnings = new ArrayList<>();
    public HashMap<String, String> cacheIndex;
    public String lastUrl;

    static {
        zKCHeYP.classes3Init0(753);
    }

    public native void O0Oooo(String msg);
}
