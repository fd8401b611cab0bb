/*
 * An enum of five network connection kinds, the last being UNKNOWN.
 */
package placeholder;

public enum NetworkType {
    NET_2G,
    NET_3G,
    NET_4G,
    WIFI,
    UNKNOWN
}
