package com.privotec.ttplugins.ttpcore;

/**
 * Sessions: the first resume of a run starts a new session, and so does a resume after the app
 * was in the background longer than the session timeout.
 */
public class TTPSessionMgr {
    public enum SessionState {
        NEW_SESSION,
        CONTINUED_SESSION
    }

    private static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;
    private long mPausedAt = -1;

    public static boolean isNewSession(SessionState state) {
        return state == SessionState.NEW_SESSION;
    }

    public SessionState onResume(long now) {
        boolean isNew = mPausedAt < 0 || now - mPausedAt > SESSION_TIMEOUT_MILLIS;
        mPausedAt = Long.MAX_VALUE;
        return isNew ? SessionState.NEW_SESSION : SessionState.CONTINUED_SESSION;
    }

    public void onPaused(long now) {
        mPausedAt = now;
    }
}
