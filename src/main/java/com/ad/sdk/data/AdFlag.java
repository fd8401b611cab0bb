/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.ad.sdk.data;

public interface AdFlag {
}
