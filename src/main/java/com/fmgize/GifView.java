/*
 * Empty class GifView in package com.fmgize: it declares no fields or methods.
 */
package com.fmgize;

public class GifView {
}
