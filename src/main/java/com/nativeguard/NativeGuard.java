/*
 * Empty class NativeGuard in package com.nativeguard: it declares no fields or methods.
 */
package com.nativeguard;

public class NativeGuard {
}
