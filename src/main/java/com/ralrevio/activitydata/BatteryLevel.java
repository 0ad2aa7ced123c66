package com.ralrevio.activitydata;

/**
 * The level of battery charge.
 */
public enum BatteryLevel {
	
	CRITICAL,

	LOW,

	GOOD,

	/**
	 * UNKNOWN is declared last, so comparing ordinals ranks it above GOOD.
	 */
	UNKNOWN;
	
}
