/*
 * Empty class NativeResultListener in package com.app.task: it declares no fields or methods.
 */
package com.app.task;

public class NativeResultListener {
}
