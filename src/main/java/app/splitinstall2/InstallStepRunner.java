/*
 * Adapts the InstallCallback interface to static InstallHelper routines. The owner and request
 * data are fixed at construction and forwarded on each call. This lets one install request be
 * handed to code that only knows the callback.
 */
package app.splitinstall2;

import app.splitinstall.InstallCallback;

import java.util.List;

public final class InstallStepRunner implements InstallCallback {
    public final InstallHelper owner;
    public final List moduleNames;
    public final List installedPaths;
    public final long timeoutMillis;
    public final boolean complete;
    public final List pendingModules;

    public InstallStepRunner(InstallHelper owner, List moduleNames, List installedPaths,
            long timeoutMillis, boolean complete, List pendingModules) {
        this.owner = owner;
        this.moduleNames = moduleNames;
        this.installedPaths = installedPaths;
        this.timeoutMillis = timeoutMillis;
        this.complete = complete;
        this.pendingModules = pendingModules;
    }

    @Override
    public final void scheduleDownloads() {
        InstallHelper.scheduleDownloads(
                this.owner, this.moduleNames, this.installedPaths, this.timeoutMillis);
    }

    @Override
    public final void reportStatus(int i) {
        // The first status argument is always 6; only the second comes from the caller.
        InstallHelper.reportStatus(this.owner, 6, i);
    }

    @Override
    public final void finishIfNeeded() {
        // When the runner was built with complete set, finishing is skipped. Otherwise the pending
        // modules are forwarded, and the last argument is always true.
        if (!this.complete) {
            InstallHelper.finishIfNeeded(this.owner, this.pendingModules, this.moduleNames,
                    this.installedPaths, this.timeoutMillis, true);
        }
    }
}
