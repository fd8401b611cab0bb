/*
 * Empty class CodecRegistry in package com.codec: it declares no fields or methods.
 */
package com.codec;

public class CodecRegistry {
}
