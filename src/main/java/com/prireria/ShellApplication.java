package com.prireria;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.stat.StatManager;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import app.context.AppContext;

/**
 * The app's start, named in the manifest. The launcher's own onCreate is native (hidden), so the
 * Java-bodied initialisation of each part is called from here.
 */
public class ShellApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().context = this;
        AdManager.getInstance().init(this, getPackageName());
        ActivityTracker.shared().register(this);
        DatabaseManager.getInstance().init(this);
        ResourceCache.getInstance().initCaches(this);
        DownloadUtils.initDownloader(this);
        StatManager.getInstance(this);
        VivoAntiFraud.init(this, new VivoAntiFraud.VivoOption(getPackageName()));
        com.privotec.ttplugins.ttpcore.TTPServiceManager.init(this);
        startUnionSdk();
    }

    /** The sign-in and pay SDK, with the app id of the manifest's meta-data "unionsdk.appId". */
    private void startUnionSdk() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            SdkClientManager.getInstance().init(this, meta == null ? null : meta.getString("unionsdk.appId"), new VivoConfigInfo());
        } catch (Exception e) {
            // The SDK's interface self-check compares against hidden names, so its init can stop here.
            Log.w("ShellApplication", "union SDK init stopped: " + e);
        }
    }
}
