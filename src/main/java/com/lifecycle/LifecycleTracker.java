/*
 * Empty class LifecycleTracker in package com.lifecycle: it declares no fields or methods.
 */
package com.lifecycle;

public class LifecycleTracker {
}
