package com.ralrevio.ble.gatt;

class ExclusiveFlag {
	boolean enabled = false;
}
