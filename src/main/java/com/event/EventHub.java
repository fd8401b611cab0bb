/*
 * Empty class EventHub in package com.event: it declares no fields or methods.
 */
package com.event;

public class EventHub {
}
