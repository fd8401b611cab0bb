/*
 * Empty class AppBase in package com.app.common.base: it declares no fields or methods.
 */
package com.app.common.base;

public class AppBase {
}
