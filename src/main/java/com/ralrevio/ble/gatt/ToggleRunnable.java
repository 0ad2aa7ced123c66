/*
 * Runnable posted by DelayTimer.toggleAfterDelay; it calls toggle and ignores the boolean result.
 */
package com.ralrevio.ble.gatt;

class ToggleRunnable implements Runnable {
	final DelayTimer toggler;

	ToggleRunnable( DelayTimer toggler) {
		this.toggler = toggler;
	}

	@Override
	public void run() {
		toggler.toggle();
	}
}
