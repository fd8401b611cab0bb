/*
 * Holds a width and height set once by the constructor and never changed; neither is checked, so
 * negatives pass.
 */
package com.vivo.ad.model;

/** Width and height, in pixels. */
public class AdDimensions {
    private final int width;
    private final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
