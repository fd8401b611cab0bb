/*
 * Empty class NativeBridge in package com.jni: it declares no fields or methods.
 */
package com.jni;

public class NativeBridge {
}
