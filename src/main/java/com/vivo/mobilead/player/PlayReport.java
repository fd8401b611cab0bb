package com.vivo.mobilead.player;

import com.vivo.ad.model.AdModel;

/** What a video play report carries (VideoPlayerView hands it to AdEventReporter.reportVideoPlay). */
public class PlayReport {
    public int reportType;
    public AdModel adItem;
    public String sourceAppend;
    public String requestId;
    public int scene;
    public long startTime;
    public long endTime;
    public int playStatus;
    public String extra;
}
