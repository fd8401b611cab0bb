/*
 * Empty class DispatchComponent in package com.dispatch: it declares no fields or methods.
 */
package com.dispatch;

public class DispatchComponent {
}
