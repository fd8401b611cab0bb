/*
 * CountDownTimer bound to one SplashView. Once started, the superclass calls onTick about every
 * countDownInterval milliseconds with the time remaining, then calls onFinish once after
 * millisInFuture. Both callbacks are native, and nothing happens until start() is called.
 */
package com.app.download.ui;

import android.os.CountDownTimer;
import android.support.util.zKCHeYP;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashView splash;

    static {
        zKCHeYP.classes3Init0(204);
    }

    public SplashCountDownTimer(SplashView splashView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splash = splashView;
    }

    @Override
    public native void onFinish();

    @Override
    public native void onTick(long millisUntilFinished);
}
