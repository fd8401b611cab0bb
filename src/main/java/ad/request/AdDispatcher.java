/*
 * Passes each ad request and its callback to an external handler with fixed arguments, and holds a
 * shared atomic request counter.
 */
package ad.request;

import java.util.concurrent.atomic.AtomicInteger;

import callback.AdCallback;

import yaq.gdtadv;

public class AdDispatcher {
    public static final AtomicInteger requestCounter = new AtomicInteger();

    public static void dispatch(AdRequest request, AdCallback callback) {
        gdtadv.getVresult(184, 1, request, callback);
    }
}
