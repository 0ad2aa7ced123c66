package com.ralrevio.activitydata;

/**
 * The tap kinds that setTapType can select.
 */
public enum TapType {
	SINGLE,
	DOUBLE
}
