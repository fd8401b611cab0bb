/*
 * Empty class AnalyticsSdk in package com.oomowt: it declares no fields or methods.
 */
package com.oomowt;

public class AnalyticsSdk {
}
