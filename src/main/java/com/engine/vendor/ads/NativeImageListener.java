/*
 * Empty class NativeImageListener in package com.engine.vendor.ads: it declares no fields or
 * methods.
 */
package com.engine.vendor.ads;

public class NativeImageListener {
}
