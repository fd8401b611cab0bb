/*
 * Produces a SessionState when run as a Callable. It fails if a prior state exists but is not
 * successful. Otherwise it builds a state from the prior error code and the provider's current
 * module list.
 */
package app.splitinstall2;

import app.splitinstall.InstallException;
import app.splitinstall.SessionProvider;
import app.splitinstall.SessionState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SessionStateTask implements Callable {
    public final SessionState state;
    public final SessionProvider provider;

    public SessionStateTask(SessionState state, SessionProvider provider) {
        this.state = state;
        this.provider = provider;
    }

    @Override
    public final Object call() throws InstallException {
        SessionState current = this.state;
        SessionProvider sessionProvider = this.provider;
        int offset = InstallHelper.defaultValue;
        // A null prior state is allowed and takes the fresh-start path below.
        if (current != null && !current.isSuccessful()) {
            throw new InstallException(-1);
        }
        // Example: no prior state gives 1, and a prior default error code of 3 gives 4.
        int errorCode = current == null ? 1 : 1 + current.getDefaultErrorCode();
        List modules = sessionProvider.getModules();
        // The languages list is always new and empty, and both times are 0.
        return SessionState.create(errorCode, 1, 0, 0L, 0L, modules, new ArrayList());
    }
}
