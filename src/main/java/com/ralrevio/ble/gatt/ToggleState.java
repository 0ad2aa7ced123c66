/*
 * Holds the mutable toggling flag; the instance doubles as the lock that DelayTimer and
 * StateReceiver synchronise on.
 */
package com.ralrevio.ble.gatt;

class ToggleState {
	boolean toggling;
	final DelayTimer toggler;
	
	ToggleState(DelayTimer toggler) {
		this.toggler = toggler;
	}
}
