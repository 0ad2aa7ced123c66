package com.ralrevio.activitydata;

/**
 * The tap kinds that tap data is kept for.
 */
public enum TapType {
	SINGLE,
	DOUBLE
}
