/*
 * Both getters pass fixed codes to gdtadv lookups and return the result, the version name cast to
 * String.
 */
package app.image;

import yaq.gdtadv;

public class SdkInfo {

    public static final String getSdkVersion() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getSdkVersionCode() {
        return gdtadv.getIresult(378, 1);
    }

}
