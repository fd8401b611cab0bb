// Stand-in for the Adjust attribution SDK's listener OnDeeplinkResponseListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(android.net.Uri deeplink);
}
