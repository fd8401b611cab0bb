package com.vivo.ad.appinfo;

/** A playing part of an ad card (e.g. its video) that a float layer pauses while it covers it. */
public interface AdCardWidget {
    void pause();

    void resume();
}
