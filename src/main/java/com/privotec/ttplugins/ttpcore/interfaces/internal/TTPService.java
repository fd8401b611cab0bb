package com.privotec.ttplugins.ttpcore.interfaces.internal;

/**
 * A plug-in service that TTPServiceManager creates and registers.
 */
public interface TTPService {
    String getServiceVersion();
}
