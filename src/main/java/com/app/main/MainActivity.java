/*
 * Empty class MainActivity in package com.app.main: it declares no fields or methods.
 */
package com.app.main;

public class MainActivity {
}
