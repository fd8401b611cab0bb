/*
 * Empty class SlideBannerView in package com.app.download.ui: it declares no fields or methods.
 */
package com.app.download.ui;

public class SlideBannerView {
}
