/*
 * Declares an empty final class with no members, holding no state.
 */
package com.vivo.mobilead.antifraud.device;

public final class DeviceConstants {
}
