/*
 * Empty class AdHostView in package com.ad.model: it declares no fields or methods.
 */
package com.ad.model;

public class AdHostView {
}
