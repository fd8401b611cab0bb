/*
 * Exposes a video's play state through getters only: full-screen flag, total and current
 * durations, mute state and play count, each starting at false or zero.
 */
package com.vivo.ad.model;

/** The video play state that tracking urls report. */
public class AdReportInfo {
    private boolean fullScreen;
    private long totalDuration;
    private long currentDuration;
    private int muteState;
    private int playCount;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public int getMuteState() {
        return muteState;
    }

    public int getPlayCount() {
        return playCount;
    }
}
