/*
 * Empty class AdViewCallback in package com.ad.view: it declares no fields or methods.
 */
package com.ad.view;

public class AdViewCallback {
}
