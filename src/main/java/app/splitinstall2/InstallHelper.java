package app.splitinstall2;

import app.splitinstall.InstallException;
import app.splitinstall.SessionProvider;
import app.splitinstall.SessionState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs testing install sessions: each step applies an override to the current state, the testing
 * config's error codes fail a session, and every new state is reported to the listeners.
 */
public class InstallHelper {
    // Read by the session classes as an offset; nothing sets it.
    public static int defaultValue;

    public final TestingConfig testingConfig;
    public final List<Consumer<SessionState>> listeners = new ArrayList<>();
    public SessionState state;

    public InstallHelper(TestingConfig testingConfig) {
        this.testingConfig = testingConfig;
    }

    public synchronized SessionState update(ConfigOverride override, boolean report) {
        state = override.applyTo(state);
        if (report) {
            for (Consumer<SessionState> listener : listeners) {
                listener.accept(state);
            }
        }
        return state;
    }

    /**
     * Starts a session for the provider's modules; fails with -1 while another is not over.
     */
    public InstallStepRunner startSession(SessionProvider provider, List installedPaths,
            long totalBytes) throws InstallException {
        SessionState started = (SessionState) new SessionStateTask(state, provider).call();
        update(original -> started, true);
        List modules = started.getRequestedModules();
        return new InstallStepRunner(this, modules, installedPaths, totalBytes, false, modules);
    }

    /**
     * The testing config's code for these modules: a module's own code first, then the default.
     */
    public Integer getErrorCode(List modules) {
        if (testingConfig == null) {
            return null;
        }
        for (Object module : modules) {
            Object code = testingConfig.getErrorCodeByModule().get(module);
            if (code != null) {
                return (Integer) code;
            }
        }
        return testingConfig.getDefaultErrorCode();
    }

    /**
     * Fails the session with the testing config's code, or reports it downloading, downloaded and
     * installing.
     */
    public static void scheduleDownloads(InstallHelper owner, List moduleNames,
            List installedPaths, long totalBytes) {
        Integer code = owner.getErrorCode(moduleNames);
        if (code != null) {
            reportStatus(owner, 6, code);
            return;
        }
        owner.update(new ConfigOverrides(null, 2, 0, 0L, totalBytes, moduleNames, null), true);
        owner.update(new ConfigOverrides(null, 3, 0, totalBytes, totalBytes, null, null), true);
        owner.update(new ConfigOverrides(null, 4, 0, null, null, null, null), true);
    }

    public static void reportStatus(InstallHelper owner, int status, int errorCode) {
        owner.update(new ConfigOverrides(null, status, errorCode, null, null, null, null), true);
    }

    /**
     * Marks an installing session installed, with its modules; other states are left as they
     * are. The listeners hear of it when report is true.
     */
    public static void finishIfNeeded(InstallHelper owner, List pendingModules, List moduleNames,
            List installedPaths, long totalBytes, boolean report) {
        if (owner.state != null && owner.state.getStatus() == 4) {
            owner.update(new ConfigOverrides(null, 5, 0, totalBytes, totalBytes, moduleNames,
                    null), report);
        }
    }
}
