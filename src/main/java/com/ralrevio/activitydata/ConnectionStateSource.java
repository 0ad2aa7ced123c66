package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;

/**
 * Represents a class that can donate connection status updates.
 *
 */
public interface ConnectionStateSource extends SensorFeature {

	/** Returns the current connection status */
	public ConnectionStatus getConnectionStatus();
	/**
	 * How long the connection has lasted.
	 */
	public Duration getConnectionTime();
	/**
	 * A shortcut for checking the connection status.
	 */
	public boolean isConnected();

	/** Adds a listener for connection events */
	public void addListener(ConnectionStateListener listener);

	/** Removes a listener for connection events */
	public void removeListener(ConnectionStateListener listener);

}
