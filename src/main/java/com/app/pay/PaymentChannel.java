/*
 * Empty class PaymentChannel in package com.app.pay: it declares no fields or methods.
 */
package com.app.pay;

public class PaymentChannel {
}
