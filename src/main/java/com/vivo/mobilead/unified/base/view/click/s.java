package com.vivo.mobilead.unified.base.view.click;

/**
 * The view under a banner, held weakly by BannerAdManager.
 */
public class s {
}
