package com.ralrevio.utility.service;

/**
 * This callback lets the {@link SensorServiceClient} notify the user application 
 * when it connects to or disconnects from {@link MainService}.
 */
public interface SensorServiceCallback {
	/**
	 * Called once the service reference is set, so client calls now reach the service.
	 */
	public void onConnected();
	public void onDisconnected();
}
