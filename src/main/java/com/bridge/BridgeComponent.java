/*
 * Empty class BridgeComponent in package com.bridge: it declares no fields or methods.
 */
package com.bridge;

public class BridgeComponent {
}
