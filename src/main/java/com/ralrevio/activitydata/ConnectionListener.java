package com.ralrevio.activitydata;

/**
 * Defines the interface by which objects receive callbacks for connection events.
 *
 */
public interface ConnectionListener {
	/**
	 * The type identifies which activity source the event applies to.
	 */
	public void onConnectionChanged(boolean success, ActivityType type);
	/**
	 * Also delivers the connected ResponseSource.
	 */
	public void onConnectionWithResponse(boolean success, ActivityType type, ResponseSource source);
	public void onDisconnected(boolean success, ActivityType type);
}
