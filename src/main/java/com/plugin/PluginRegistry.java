/*
 * Empty class PluginRegistry in package com.plugin: it declares no fields or methods.
 */
package com.plugin;

public class PluginRegistry {
}
