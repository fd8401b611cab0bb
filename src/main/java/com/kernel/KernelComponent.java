/*
 * Empty class KernelComponent in package com.kernel: it declares no fields or methods.
 */
package com.kernel;

public class KernelComponent {
}
