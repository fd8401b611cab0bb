/*
 * Empty class with no fields or methods beyond its default constructor.
 */
package com.ad.sdk.data;

public class AdPlaceholder {

}
