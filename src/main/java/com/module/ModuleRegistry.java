/*
 * Empty class ModuleRegistry in package com.module: it declares no fields or methods.
 */
package com.module;

public class ModuleRegistry {
}
