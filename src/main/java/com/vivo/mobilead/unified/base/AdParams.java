package com.vivo.mobilead.unified.base;

/**
 * What the app asks of an ad slot: the text shown as the ad's source and whether a video takes the
 * audio focus; or, for one ad request, the position, the express view's width and the video policy.
 */
public class AdParams {
    private String sourceAppend;
    private Boolean audioFocus;
    private String positionId;
    private int nativeExpressWidth;
    private int videoPolicy;

    public AdParams(String sourceAppend, Boolean audioFocus) {
        this.sourceAppend = sourceAppend;
        this.audioFocus = audioFocus;
    }

    public AdParams(String positionId, int nativeExpressWidth, int videoPolicy) {
        this.positionId = positionId;
        this.nativeExpressWidth = nativeExpressWidth;
        this.videoPolicy = videoPolicy;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public String getPositionId() {
        return positionId;
    }

    /** Width of the express view in dp; 0 or less for the whole width. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /** 0: play videos by themselves on wifi only; 1: always; 2: never. */
    public int getVideoPolicy() {
        return videoPolicy;
    }
}
