package com.prireria;

import android.app.Application;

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
        com.privotec.ttplugins.ttpcore.TTPServiceManager.init(this);
    }
}
