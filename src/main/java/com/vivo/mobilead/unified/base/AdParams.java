package com.vivo.mobilead.unified.base;

/** A media's settings for one ad request. */
public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final int videoPolicy;

    public AdParams(String positionId, int nativeExpressWidth, int videoPolicy) {
        this.positionId = positionId;
        this.nativeExpressWidth = nativeExpressWidth;
        this.videoPolicy = videoPolicy;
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
