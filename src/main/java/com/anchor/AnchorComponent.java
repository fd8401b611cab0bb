/*
 * Empty class AnchorComponent in package com.anchor: it declares no fields or methods.
 */
package com.anchor;

public class AnchorComponent {
}
