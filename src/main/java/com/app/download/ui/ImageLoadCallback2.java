/*
 * Empty class ImageLoadCallback2 in package com.app.download.ui: it declares no fields or methods.
 */
package com.app.download.ui;

public class ImageLoadCallback2 {
}
