/*
 * Empty class DisplayNative in package com.app.ui.display.display: it declares no fields or
 * methods.
 */
package com.app.ui.display.display;

public class DisplayNative {
}
