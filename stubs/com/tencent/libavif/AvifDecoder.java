// Stand-in for the AVIF decoder of Tencent's libavif binding, whose native library the project
// lacks: every image answers "cannot decode" (nextImage() != 0), so callers take their fallback.
package com.tencent.libavif;

public class AvifDecoder {
    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    /** 0 means an image was decoded; this stand-in decodes none. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "AVIF decoding is not available";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
