/*
 * Empty class BootInitializer in package com.boot.init.core: it declares no fields or methods.
 */
package com.boot.init.core;

public class BootInitializer {
}
