package com.vivo.mobilead.listener;

/** Where an ad view and its button and close sit and how visible they are, for reports. */
public interface ViewInfoListener {
    String getAdAlpha();

    String getAdAreaCover();

    String getAdCoordinate();

    String getBtnAlpha();

    String getBtnCoordinate();

    int getCloseAlpha();

    String getCloseAreaCover();

    String getCloseCoordinate();
}
