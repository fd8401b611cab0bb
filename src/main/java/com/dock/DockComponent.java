/*
 * Empty class DockComponent in package com.dock: it declares no fields or methods.
 */
package com.dock;

public class DockComponent {
}
