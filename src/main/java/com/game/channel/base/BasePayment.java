package com.game.channel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbeRo.ifmsQZIV.session.SessionConfig;

/**
 * A payment channel of the game shell: the shell starts it, hands it the orders to pay and the
 * host activity's lifecycle.
 */
public abstract class BasePayment {
    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, SessionConfig order);

    public abstract void onPayFinish(SessionConfig order);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract void reportUserGameInfo(String userId, String userName, int userLevel, String serverId,
            String serverName, String roleId, int roleLevel, int vipLevel, String extra);
}
