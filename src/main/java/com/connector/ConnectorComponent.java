/*
 * Empty class ConnectorComponent in package com.connector: it declares no fields or methods.
 */
package com.connector;

public class ConnectorComponent {
}
