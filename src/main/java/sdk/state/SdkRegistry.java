/*
 * Creates one instance eagerly, with an atomic version starting at -1 and a status. getInstance
 * returns the external handler's result cast to SdkRegistry, and refresh also delegates to that
 * handler.
 */
package sdk.state;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class SdkRegistry {
    public static final SdkRegistry instance = new SdkRegistry();
    public final AtomicInteger version = new AtomicInteger(-1);
    public final SdkStatus status = new SdkStatus();

    public static SdkRegistry getInstance() {
        return (SdkRegistry) gdtadv.getobjresult(579, 1);
    }

    public void refresh() {
        gdtadv.getVresult(581, 0, this);
    }
}
