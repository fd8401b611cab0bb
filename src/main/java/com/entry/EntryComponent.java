/*
 * Empty class EntryComponent in package com.entry: it declares no fields or methods.
 */
package com.entry;

public class EntryComponent {
}
