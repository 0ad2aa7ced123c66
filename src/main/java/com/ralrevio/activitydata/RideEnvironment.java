/*
 * Whether a ride takes place indoors or outdoors.
 */
package com.ralrevio.activitydata;

public enum RideEnvironment {
	INDOOR,
	OUTDOOR
}
