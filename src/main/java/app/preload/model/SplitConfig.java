package app.preload.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.context.AppContext;

/** The game's key/value settings (one SharedPreferences file), and the game Activity's name. */
public class SplitConfig {
    private static final String FILE_NAME = "split_config";
    private static final SplitConfig INSTANCE = new SplitConfig();

    public static SplitConfig title() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public String getString(String key) {
        return context().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The class name of the game Activity: the app's launcher Activity. */
    public String footer() {
        Context context = context();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
