/*
 * Empty class AdStatsCollector in package com.ad.model: it declares no fields or methods.
 */
package com.ad.model;

public class AdStatsCollector {
}
