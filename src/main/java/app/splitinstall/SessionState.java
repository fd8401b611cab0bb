package app.splitinstall;

import java.util.List;

/**
 * One state of an install session. ConfigOverrides calls the status and error code minVersion
 * and maxVersion. Status values: 0 none, 1 pending, 2 downloading, 3 downloaded, 4 installing,
 * 5 installed, 6 failed, 7 canceled.
 */
public final class SessionState {
    public final int defaultErrorCode;
    public final int status;
    public final int errorCode;
    public final long startTime;
    public final long endTime;
    public final List requestedModules;
    public final List requestedLanguages;

    public SessionState(int defaultErrorCode, int status, int errorCode, long startTime,
            long endTime, List requestedModules, List requestedLanguages) {
        this.defaultErrorCode = defaultErrorCode;
        this.status = status;
        this.errorCode = errorCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requestedModules = requestedModules;
        this.requestedLanguages = requestedLanguages;
    }

    public static SessionState create(int defaultErrorCode, int status, int errorCode,
            long startTime, long endTime, List requestedModules, List requestedLanguages) {
        return new SessionState(defaultErrorCode, status, errorCode, startTime, endTime,
                requestedModules, requestedLanguages);
    }

    public int getDefaultErrorCode() {
        return defaultErrorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List getRequestedModules() {
        return requestedModules;
    }

    public List getRequestedLanguages() {
        return requestedLanguages;
    }

    /**
     * True once the session is over (none, installed, failed or canceled), so another may start.
     */
    public boolean isSuccessful() {
        return status == 0 || status == 5 || status == 6 || status == 7;
    }
}
