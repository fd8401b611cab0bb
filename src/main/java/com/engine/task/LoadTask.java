/*
 * Empty class LoadTask in package com.engine.task: it declares no fields or methods.
 */
package com.engine.task;

public class LoadTask {
}
