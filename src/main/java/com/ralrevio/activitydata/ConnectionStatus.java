package com.ralrevio.activitydata;

/**
 * Enum describing all possible connection states.
 *
 */
public enum ConnectionStatus {
	/**
	 * Transitional states lie between CONNECTED and DISCONNECTED.
	 */
	CONNECTING,
	CONNECTED,
	DISCONNECTING,
	DISCONNECTED
}
