package com.ralrevio.activitydata;

/**
 * The kind of button press reported in onButtonPressed.
 */
public enum ValueType {
	DOUBLE,
	LONG,
	SINGLE
}
