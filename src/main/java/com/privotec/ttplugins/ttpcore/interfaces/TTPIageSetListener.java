/*
 * Told when an age is set while the audience mode is mixed.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

public interface TTPIageSetListener {
    void ageWasSetInMixedMode();
}
