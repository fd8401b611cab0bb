package com.bytedance.sdk.openadsdk.bridge;

import com.bykv.vk.openvk.api.proto.Caller;

/**
 * Hands AdBridge the caller for a call type.
 */
public interface BridgeProvider {
    Caller get(int type);
}
