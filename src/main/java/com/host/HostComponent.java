/*
 * Empty class HostComponent in package com.host: it declares no fields or methods.
 */
package com.host;

public class HostComponent {
}
