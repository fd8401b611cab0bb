package com.ad.model;

/**
 * What a load or an open of an ad reports back to; the ad managers hand it on unchanged.
 */
public class AdContainer {
}
