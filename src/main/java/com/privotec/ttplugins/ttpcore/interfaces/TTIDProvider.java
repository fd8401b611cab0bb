/*
 * Gives the TTID string to callers that look it up.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

public interface TTIDProvider {
    String getTTID();
}
