/*
 * Empty class Task2 in package com.engine.task: it declares no fields or methods.
 */
package com.engine.task;

public class Task2 {
}
