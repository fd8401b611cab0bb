/*
 * Empty class AdManager in package com.ads: it declares no fields or methods.
 */
package com.ads;

public class AdManager {
}
