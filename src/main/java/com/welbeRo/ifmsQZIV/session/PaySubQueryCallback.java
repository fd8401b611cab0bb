/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.welbeRo.ifmsQZIV.session;

public class PaySubQueryCallback {
}
