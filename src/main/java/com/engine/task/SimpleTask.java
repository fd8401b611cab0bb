/*
 * Empty class SimpleTask in package com.engine.task: it declares no fields or methods.
 */
package com.engine.task;

public class SimpleTask {
}
