/*
 * Exclusive-mode state for one BtleGatt: the client holding it, or null, and the characteristics
 * recorded as enabled. BtleGatt synchronizes on this object whenever it changes either.
 */
package com.ralrevio.ble.gatt;

import java.util.HashSet;
import java.util.Set;

class ExclusiveModeState {
    final BtleGatt owner;
	String exclusiveClient;
	final Set<GattCharacteristic> enabledCharacteristics;

    ExclusiveModeState(BtleGatt owner) {
        this.owner = owner;
        exclusiveClient = null;
        enabledCharacteristics = new HashSet<>();
    }
}
