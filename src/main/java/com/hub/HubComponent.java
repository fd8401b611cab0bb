/*
 * Empty class HubComponent in package com.hub: it declares no fields or methods.
 */
package com.hub;

public class HubComponent {
}
