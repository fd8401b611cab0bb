/*
 * Empty class AdClickReporter in package com.engine.ad.model: it declares no fields or methods.
 */
package com.engine.ad.model;

public class AdClickReporter {
}
