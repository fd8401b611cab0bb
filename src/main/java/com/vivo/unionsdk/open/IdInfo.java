/*
 * Holds a device vaid. Only subclasses or code in this package can set the protected field.
 */
package com.vivo.unionsdk.open;

public class IdInfo {
    protected String vaid;

    public String getVaid() {
        return vaid;
    }
}
