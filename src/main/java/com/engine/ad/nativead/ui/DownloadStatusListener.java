/*
 * Empty class DownloadStatusListener in package com.engine.ad.nativead.ui: it declares no fields
 * or methods.
 */
package com.engine.ad.nativead.ui;

public class DownloadStatusListener {
}
