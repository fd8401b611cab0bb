/*
 * Empty class ProgressView in package com.engine.pay.ui.widget: it declares no fields or methods.
 */
package com.engine.pay.ui.widget;

public class ProgressView {
}
