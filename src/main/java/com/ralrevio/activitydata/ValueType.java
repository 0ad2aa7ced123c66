package com.ralrevio.activitydata;

/**
 * The value width reported in onSample.
 */
public enum ValueType {
	DOUBLE,
	LONG,
	SINGLE
}
