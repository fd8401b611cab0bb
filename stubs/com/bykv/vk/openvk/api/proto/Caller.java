// Stand-in for the outside ad SDK's caller interface (called members only).
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int type, ValueSet valueSet, Class<T> resultClass);
}
