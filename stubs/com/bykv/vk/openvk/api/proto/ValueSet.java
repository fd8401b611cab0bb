// Stand-in for the outside ad SDK's value set interface (called members only).
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> cls);

    int intValue(int key);
}
