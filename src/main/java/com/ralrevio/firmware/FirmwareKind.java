/*
 * Selects the .bin or .WFFirmware extension for FirmwareVersion paths and URLs.
 */
package com.ralrevio.firmware;

public enum FirmwareKind {
	BIN,
	WFFIRMWARE;
}
