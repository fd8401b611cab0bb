/*
 * Loads each listed com.vivo.pay class with initialisation. It then sets payOrder on a new
 * VivoPayment, checks its requestCode, and expects the inner PayInfo constructor to throw
 * UnsatisfiedLinkError.
 */
package com.vivo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welbeRo.ifmsQZIV.session.SessionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment channel's classes load; its bodies are native (hidden), so building a PayInfo from an
 * order reaches the native user-info call and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPaymentTest {

    @Test
    public void classesLoadAndPayInfoReachesTheNativeCall() throws Exception {
        String[] names = {"ChannelInfoListener", "ChannelListener", "DelayedRunnable", "ExitCallback", "ExitRunnable",
                "FinishRunnable", "InitRunnable", "LoginRunnable", "PauseRunnable", "PayListener", "PayRunnable",
                "ProgressRunnable", "RealNameCallback", "ResumeRunnable", "TimerRunnable", "VivoPayment"};
        for (String name : names) {
            // Passing true runs each class's static initialiser, so a class that fails to
            // initialise throws here.
            Class.forName("com.vivo.pay." + name, true, getClass().getClassLoader());
        }

        VivoPayment payment = new VivoPayment();
        try {
            payment.payOrder = new SessionConfig("o-1", 600);
            assertEquals(107, payment.requestCode);
            assertThrows(UnsatisfiedLinkError.class, () -> payment.new PayInfo());
        } finally {
            // The finally block shuts the scheduler down even when an assertion fails, so it takes
            // no more work after the test.
            payment.scheduler.shutdown();
        }
    }
}
