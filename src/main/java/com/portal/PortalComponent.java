/*
 * Empty class PortalComponent in package com.portal: it declares no fields or methods.
 */
package com.portal;

public class PortalComponent {
}
