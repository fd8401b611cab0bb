/*
 * Empty class ShowDialogTask in package com.engine.task.overlay.dialog: it declares no fields or
 * methods.
 */
package com.engine.task.overlay.dialog;

public class ShowDialogTask {
}
