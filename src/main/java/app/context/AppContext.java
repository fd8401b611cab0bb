package app.context;

import placeholder.PlaceholderA;
import placeholder.PlaceholderB;
import app.store.AdStore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;

import app.image.ExecutorHolder;

/**
 * 应用级上下文容器，持有全局 Context，并提供各组件的获取入口。
 */
public class AppContext {

    /**
     * Volatile so that a Context set on one thread is seen by readers on others.
     */
    public volatile Context context;

    public AppContext() {
    }

    public static AppContext getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 返回应用 Context；尚未设置时为 null。
     */
    public Context getContext() {
        return context;
    }

    /**
     * 返回存储组件；此实现总是返回 null。
     */
    public AdStore getAdStore() {
        return null;
    }

    /**
     * 返回占位对象 B；此实现总是返回 null。
     */
    public PlaceholderB getPlaceholderB() {
        return null;
    }

    /**
     * 返回占位对象 A；此实现总是返回 null。
     */
    public PlaceholderA getPlaceholderA() {
        return null;
    }

    /**
     * The app's settings store, or null before the Context is set.
     */
    public SharedPreferences getSettings() {
        return context == null ? null : context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The packed integer that ImageDisplayHelper reads its keys from; no part sets it yet.
     */
    public long getValue() {
        return value;
    }

    public ExecutorService getRunner() {
        return ExecutorHolder.executor;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The hidden-string runtime needs no loading in Java; these keep the callers' order of steps.
     */
    public void ensureLoaded() {
    }

    public void ensureReady() {
    }

    public void init() {
    }

    public void release() {
    }

    public long value;
    public boolean debugMode;

    public static final class InstanceHolder {
        /**
         * Public and non-final, so the shared instance can be replaced at runtime.
         */
        public static AppContext instance = new AppContext();

        public static AppContext get() {
            return instance;
        }
    }
}
