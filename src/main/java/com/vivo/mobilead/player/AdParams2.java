package com.vivo.mobilead.player;

/** The parameters an ad was requested with; the interstitial view only keeps them. */
public class AdParams2 {
}
