// Stand-in for outside code (the Pangle ad network SDK, com.bytedance.sdk.openadsdk): not rebuilt; lets the adapter run.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
