/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ss.android.socialbase.appdownloader;

public final class DownloaderMarker {
}
