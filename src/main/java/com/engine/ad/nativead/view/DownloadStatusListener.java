/*
 * Empty class DownloadStatusListener in package com.engine.ad.nativead.view: it declares no fields
 * or methods.
 */
package com.engine.ad.nativead.view;

public class DownloadStatusListener {
}
