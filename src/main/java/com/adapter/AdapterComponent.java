/*
 * Empty class AdapterComponent in package com.adapter: it declares no fields or methods.
 */
package com.adapter;

public class AdapterComponent {
}
