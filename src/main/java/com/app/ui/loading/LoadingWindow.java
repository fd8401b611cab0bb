/*
 * Empty class LoadingWindow in package com.app.ui.loading: it declares no fields or methods.
 */
package com.app.ui.loading;

public class LoadingWindow {
}
