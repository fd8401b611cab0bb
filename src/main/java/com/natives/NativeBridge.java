/*
 * Empty class NativeBridge in package com.natives: it declares no fields or methods.
 */
package com.natives;

public class NativeBridge {
}
