/*
 * Empty class LoadingDialog in package com.app.ui.loading.dialog: it declares no fields or
 * methods.
 */
package com.app.ui.loading.dialog;

public class LoadingDialog {
}
