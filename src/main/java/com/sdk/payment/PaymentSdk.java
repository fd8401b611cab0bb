/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.payment;

public class PaymentSdk {
}
