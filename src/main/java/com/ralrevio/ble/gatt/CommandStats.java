package com.ralrevio.ble.gatt;

/** Stats for a command */
class CommandStats {
	/**
	 * BtleCommand reads and writes these while holding this object's lock.
	 */
	long lastUsedMs;
	int count = 0;
}
