package com.vivo.ad.appinfo;

/** The end card's layout. */
public class CardStyle {
    public enum Type {
        LANDSCAPE, PORTRAIT
    }
}
