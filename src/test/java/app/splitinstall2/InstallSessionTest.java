/*
 * Runs install sessions through an InstallHelper whose LocalTestingConfig forces the module maps
 * to fail with error -2. Every listener in helper.listeners gets each state change, and
 * helper.state holds the current session state. A session for maps fails at scheduleDownloads; a
 * second start while a session is active throws with error -1; finishIfNeeded completes the active
 * session with the end time passed at start.
 */
package app.splitinstall2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.splitinstall.InstallException;
import app.splitinstall.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallSessionTest {

    @Test
    public void testingConfigFailsTheSessionAndStepsReportTheStates() throws Exception {
        // Maps the module maps to the error -2; the other two arguments are null.
        InstallHelper helper = new InstallHelper(new LocalTestingConfig(null,
                Collections.singletonMap("maps", -2), null));
        List<Integer> statuses = new ArrayList<>();
        // Collects only the status of each reported state, in order.
        helper.listeners.add(state -> statuses.add(state.getStatus()));

        InstallStepRunner maps = helper.startSession(() -> Arrays.asList("maps"),
                new ArrayList(), 100L);
        maps.scheduleDownloads();
        // Status 6 with error -2 is the failed state that the forced error produces.
        assertEquals(6, helper.state.getStatus());
        assertEquals(-2, helper.state.getErrorCode());
        assertEquals(Arrays.asList("maps"), helper.state.getRequestedModules());

        // The failed session is over, so the next one starts with the next session number.
        InstallStepRunner chat = helper.startSession(() -> Arrays.asList("chat"),
                new ArrayList(), 100L);
        // The second session reads back 2 here.
        assertEquals(2, helper.state.getDefaultErrorCode());
        try {
            // chat is still active, so starting again must throw.
            helper.startSession(() -> Arrays.asList("chat"), new ArrayList(), 100L);
            fail();
        } catch (InstallException e) {
            assertEquals(-1, e.getErrorCode());
        }
        chat.scheduleDownloads();
        chat.finishIfNeeded();
        SessionState done = helper.state;
        assertEquals(5, done.getStatus());
        assertEquals(100L, done.getEndTime());
        // maps went 1 then 6; chat went 1 through 5.
        assertEquals(Arrays.asList(1, 6, 1, 2, 3, 4, 5), statuses);
        // Reporting an error after completion still moves the state to 6 with the new code.
        chat.reportStatus(-7);
        assertEquals(6, helper.state.getStatus());
        assertEquals(-7, helper.state.getErrorCode());
    }
}
