/*
 * Supplies a flag key string to whoever holds an implementation.
 */
package com.vivo.mobilead.antifraud.identity;

public interface FlagKeySource {
   String getFlagKey();
}
