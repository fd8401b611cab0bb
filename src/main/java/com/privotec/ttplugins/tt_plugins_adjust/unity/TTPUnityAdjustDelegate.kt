/*
 * Forwards Adjust deep links and Adjust IDs to Unity, logging each one and sending it through the
 * messenger under a fixed method name.
 */
package com.privotec.ttplugins.tt_plugins_adjust.unity

import android.util.Log
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger

class TTPUnityAdjustDelegate(unityMessenger: TTPUnityMessenger) {

    private val mUnityMessenger: TTPUnityMessenger = unityMessenger

    companion object {
        private const val TAG = "TTPUnityAdjustDelegate"
    }

    fun onAdjustDeeplinkReceived(linkUri: String) {
        Log.d(TAG, "onAdjustDeeplinkReceived: uri=$linkUri")
        // The link goes on as the raw string it arrived as, with no parsing here.
        mUnityMessenger.unitySendMessage("OnAdjustDeeplinkReceived", linkUri)
    }

    fun onAdjustIdReceived(adjustId: String) {
        Log.d(TAG, "onAdjustIdReceived: $adjustId")
        mUnityMessenger.unitySendMessage("OnAdjustIdReceived", adjustId)
    }
}
