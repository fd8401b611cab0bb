/*
 * Callback that receives an activity's new state as an int.
 */
package com.vivo.unionsdk.activity;

public interface ActivityStateListener {
    void onStateChanged(int state);
}
