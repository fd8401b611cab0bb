// Stand-in for outside code (the template rendering SDK, com.wrapper.ZkViewSDK): not rebuilt. A full view
// loads from a template that exists (the resource cache unpacks one into a folder) as a plain View and
// answers onLoadSuccess; a missing one answers onLoadFailed; the answer comes on the main thread after
// the load call returns. It plays no video, so mute, pause, resume and release have nothing to act on.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.Map;

public class ZkViewSDK {
    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    /** A user action inside a template. */
    public static class Event {
    }

    /** Told how a template's view loads, plays and is acted on. */
    public interface ActionCallBack {
        void onLoadSuccess(Map map, String s, int i, Map extrasMap);

        void onLoadFailed(Map map, String s, Map extrasMap);

        void onVideoStart(Map map, String s, int i, int i1, Map extrasMap);

        void onVideoProgress(Map map, String s, int i, int i1, int i2, Map extrasMap);

        void onVideoPause(Map map, String s, int i, int i1, int i2, Map extrasMap);

        void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map extrasMap);

        void onSceneExpose(Map map, String s, String s1, int i, Map extrasMap);

        void doAdClick(Map map, String s, Event event, int i, String s1, int i1, Map extrasMap);

        void doAction(Map map, String s, Event event, String s1, int i, Map extrasMap);

        void doOtherAction(Map map, String s, Event event, int i, Map extrasMap);

        void preLoadInfo(Map map, Map extrasMap);
    }

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    /** The template's view, or null (and then onLoadFailed) when it is missing. */
    public View loadFullView(Activity activity, Context appContext, String templatePath, boolean fullScreen, Map params,
                             int flags, Object extra, ActionCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (templatePath == null || !new File(templatePath).exists()) {
            handler.post(() -> callBack.onLoadFailed(params, templatePath, null));
            return null;
        }
        View view = new View(activity);
        handler.post(() -> callBack.onLoadSuccess(params, templatePath, 0, null));
        return view;
    }

    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }
}
