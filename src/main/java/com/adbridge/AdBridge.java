/*
 * Empty class AdBridge in package com.adbridge: it declares no fields or methods.
 */
package com.adbridge;

public class AdBridge {
}
