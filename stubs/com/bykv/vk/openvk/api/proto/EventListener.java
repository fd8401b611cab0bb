// Stand-in for the outside ad SDK's event listener interface (called members only).
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    void onEvent(int event, ValueSet valueSet);
}
