/*
 * Empty class BootstrapComponent in package com.bootstrap: it declares no fields or methods.
 */
package com.bootstrap;

public class BootstrapComponent {
}
