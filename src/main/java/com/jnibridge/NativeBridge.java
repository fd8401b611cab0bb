/*
 * Empty class NativeBridge in package com.jnibridge: it declares no fields or methods.
 */
package com.jnibridge;

public class NativeBridge {
}
