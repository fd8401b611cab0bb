/*
 * Empty class FrameComponent in package com.frame: it declares no fields or methods.
 */
package com.frame;

public class FrameComponent {
}
