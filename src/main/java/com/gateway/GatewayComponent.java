/*
 * Empty class GatewayComponent in package com.gateway: it declares no fields or methods.
 */
package com.gateway;

public class GatewayComponent {
}
