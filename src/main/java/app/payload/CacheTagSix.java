/*
 * Marker class with no members; it only implements CacheMarkerAlt.
 */
package app.payload;

import altmarker.CacheMarkerAlt;

public class CacheTagSix implements CacheMarkerAlt {
}
