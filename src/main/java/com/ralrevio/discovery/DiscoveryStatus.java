/*
 * Outcomes a discovery request can report, from success to hardware or general failure.
 */
package com.ralrevio.discovery;

public enum DiscoveryStatus {
	SUCCESS,
	HARDWARE_NOT_SUPPORTED,
	DISCOVERY_ALREADY_IN_PROGRESS,
	HARDWARE_NOT_ENABLED,
	FAILED;
}
