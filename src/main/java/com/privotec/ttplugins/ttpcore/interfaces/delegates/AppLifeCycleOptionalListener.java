package com.privotec.ttplugins.ttpcore.interfaces.delegates;

import com.privotec.ttplugins.ttpcore.TTPSessionMgr;

/**
 * Lifecycle listener whose callbacks are optional: override only those needed.
 */
public class AppLifeCycleOptionalListener {
    public void onResume(TTPSessionMgr.SessionState sessionState) {
    }

    public void onPaused() {
    }
}
