/*
 * Marker class with no members; it only implements CacheMarker.
 */
package app.payload;

import marker.CacheMarker;

public class CacheTagThree implements CacheMarker {
}
