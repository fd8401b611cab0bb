/*
 * Supplies an app id string to whoever holds an implementation.
 */
package com.vivo.mobilead.antifraud.identity;

public interface AppIdSource {
   String getAppId();
}
