/*
 * Returns a new TTPHttpConnector on each call; nothing is shared between them.
 */
package com.privotec.ttplugins.ttpcore.common.httpconnector;

public class TTPHttpConnectorFactory {
    public TTPHttpConnector createHttpConnector() {
        return new TTPHttpConnector();
    }
}
