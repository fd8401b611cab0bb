/*
 * Empty class ItemInfo in package com.engine.task.overlay: it declares no fields or methods.
 */
package com.engine.task.overlay;

public class ItemInfo {
}
