/*
 * Holds a single mutable connected flag that starts as false.
 */
package com.ralrevio.ble.gatt;

class ExclusiveFlag {
	boolean connected = false;
}
