package com.ralrevio.activitydata;

import java.util.UUID;

/**
 * Every getter reflects the values passed to connect.
 */
public interface DeviceConnection extends SensorFeature {

	/**
	 * The UUID of the app asking for the connection.
	 */
	public UUID getAppUuid();
	
	/**
	 * The name of the device associated with this service.
	 */
	public String getDeviceName();
	
	/**
	 * Initiates a connection to the device and installs the service.
	 */
	public boolean connect(ConnectionRole role, String deviceName, UUID appUuid, String appName);
	
	/**
	 * Reruns connect with the values of the last call; returns whether it was accepted.
	 */
	public boolean requestReconfirmation();
	
	/**
	 * Returns the connection role requested on the connection call.
	 */
	public ConnectionRole getRole();
	
	/**
	 * Returns the current connection state.
	 */
	public ConnectionState getConnectionState();
	
	/**
	 * Returns the error code if there is one.
	 */
	public ConnectionError getError();
	
	/**
	 * The name of the app asking for the connection.
	 */
	public String getAppName();
	
	/**
	 * Add a listener to be updated on the status of the connection.
	 * @param callback
	 */
	public void addCallback(ConnectionCallback callback);
	
	/**
	 * Remove a listener of the status of the connection.
	 * @param callback
	 */
	public void removeCallback(ConnectionCallback callback);
}
