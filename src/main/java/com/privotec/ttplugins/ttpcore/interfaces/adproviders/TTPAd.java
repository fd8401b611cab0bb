package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/**
 * An ad shown by an ad provider.
 */
public interface TTPAd {
}
