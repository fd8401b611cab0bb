package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/**
 * Base of the ad listeners.
 */
public interface TTPAdListener {
}
