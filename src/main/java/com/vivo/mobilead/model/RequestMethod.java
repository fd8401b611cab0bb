package com.vivo.mobilead.model;

/**
 * The ad server's request addresses. They come from the media's setup (no server is known here):
 * set them before requesting.
 */
public class RequestMethod {
    public static String LOAD_AD = "";
    public static String REQUEST_URL = "";

    /** Where on the ad a click landed. */
    public enum ClickArea {
        WIDGET, VIEW, CARD, BACKGROUND, DYNAMIC_VIEW, BUTTON, AD_VIEW
    }

    /** Ad events reported to the server. */
    public enum Type {
        SHOW, CLICK, VIDEO_COMPLETE
    }
}
