/*
 * A plain class with no members; it extends no Android type.
 */
package com.stvbkf;

public class UnityBridgeActivity {
}
