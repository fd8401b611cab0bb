package app.splitinstall;

/**
 * The steps of one install session.
 */
public interface InstallCallback {
    void scheduleDownloads();

    void reportStatus(int errorCode);

    void finishIfNeeded();
}
