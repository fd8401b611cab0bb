/*
 * Serves two uses: the JSON constructor fills only the swipe distance threshold, while the empty
 * constructor leaves every field at zero for a caller to fill through setters with scale, offsets,
 * fade durations, edge inset and shake values.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** A swipe's style: the distance (px) a swipe must cover to count. */
public class AdStyle {
    private float distanceThreshold;

    public AdStyle(JSONObject json) {
        // optDouble with a default of 0 makes a missing or non-numeric distance a threshold of 0;
        // the double is narrowed to float.
        distanceThreshold = (float) json.optDouble("distance", 0);
    }

    /** A template component's style, set member by member. */
    public AdStyle() {
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    /**
     * These fields start at zero and the JSON constructor never sets them, so a style parsed from
     * JSON reports zero for each of them.
     */
    private float scaleFactor;
    private float startOffset;
    private float endOffset;
    private long fadeInDuration;
    private long fadeOutDuration;
    private float edgeInset;
    private float shakeSensitivity;
    private float shakeThreshold;

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(float endOffset) {
        this.endOffset = endOffset;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public float getEdgeInset() {
        return edgeInset;
    }

    public void setEdgeInset(float edgeInset) {
        this.edgeInset = edgeInset;
    }

    public float getShakeSensitivity() {
        return shakeSensitivity;
    }

    public void setShakeSensitivity(float shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public float getShakeThreshold() {
        return shakeThreshold;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }
}
