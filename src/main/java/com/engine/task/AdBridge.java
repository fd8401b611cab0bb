/*
 * Empty class AdBridge in package com.engine.task: it declares no fields or methods.
 */
package com.engine.task;

public class AdBridge {
}
