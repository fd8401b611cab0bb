// Stand-in for the outside OAID library's id supplier (com.bun.miitmdid); only the members the ad SDK calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
