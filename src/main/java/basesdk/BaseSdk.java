/*
 * Abstract contract a concrete SDK implements: init takes a Context and returns a boolean,
 * analytics events come in three forms (a name alone, a name with one value, or a name with a
 * string map), payments come in two forms, and the host Activity's create, resume, pause, destroy
 * and activity results are forwarded through the remaining hooks.
 */
package basesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * An SDK the app starts and hands its events, payments and activity lifecycle to.
 */
public abstract class BaseSdk {

    public abstract void event(Context context, String name);

    public abstract void event(Context context, String name, String value);

    public abstract void event(Context context, String name, HashMap<String, String> params);

    public abstract void pay(double money, double quantity, int type);

    public abstract void pay(double money, String item, int count, double price, int type);

    public abstract boolean init(Context context);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
