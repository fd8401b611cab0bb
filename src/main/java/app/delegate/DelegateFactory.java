package app.delegate;

import android.content.Context;

/**
 * Creates the splash delegate (a LogWriter) of the ad network's plug-in.
 */
public interface DelegateFactory {
    Object create(Context context, String posId, String token, String ext);
}
