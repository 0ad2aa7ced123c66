/*
 * Declares an empty package-private class with no members.
 */
package com.ralrevio.ble.gatt;

class BtleCommandTag {
}
