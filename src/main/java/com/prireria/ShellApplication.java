package com.prireria;

import android.app.Application;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.stat.StatManager;

/**
 * The app's start, named in the manifest. The launcher's own onCreate is native (hidden), so the
 * Java-bodied initialisation of each part is called from here.
 */
public class ShellApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().init(this, getPackageName());
        ActivityTracker.shared().register(this);
        DatabaseManager.getInstance().init(this);
        ResourceCache.getInstance().initCaches(this);
        FileCacheManager.getInstance().init(this);
        StatManager.getInstance(this);
    }
}
