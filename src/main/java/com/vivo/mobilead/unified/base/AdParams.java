package com.vivo.mobilead.unified.base;

/** What the app asks of an ad slot: the text shown as the ad's source and whether a video takes the audio focus. */
public class AdParams {
    private final String sourceAppend;
    private final Boolean audioFocus;

    public AdParams(String sourceAppend, Boolean audioFocus) {
        this.sourceAppend = sourceAppend;
        this.audioFocus = audioFocus;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }
}
