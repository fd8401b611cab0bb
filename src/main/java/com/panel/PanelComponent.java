/*
 * Empty class PanelComponent in package com.panel: it declares no fields or methods.
 */
package com.panel;

public class PanelComponent {
}
