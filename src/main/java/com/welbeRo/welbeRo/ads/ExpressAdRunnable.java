/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.welbeRo.welbeRo.ads;

public class ExpressAdRunnable {
}
