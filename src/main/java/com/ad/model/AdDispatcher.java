/*
 * Empty class AdDispatcher in package com.ad.model: it declares no fields or methods.
 */
package com.ad.model;

public class AdDispatcher {
}
