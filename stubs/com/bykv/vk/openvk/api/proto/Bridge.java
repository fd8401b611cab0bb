// Stand-in for the outside ad SDK's bridge interface (called members only).
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int type, ValueSet valueSet, Class<T> resultClass);

    ValueSet values();
}
