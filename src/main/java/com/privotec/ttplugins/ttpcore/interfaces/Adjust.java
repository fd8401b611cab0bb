/*
 * Attribution ids; TTPServiceManager registers TTPAdjustImpl under this interface.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

public interface Adjust {
    String getAdjustId();

    boolean isAdjustIncluded();
}
