/*
 * Empty class AdRequest in package com.ads.runtime: it declares no fields or methods.
 */
package com.ads.runtime;

public class AdRequest {
}
