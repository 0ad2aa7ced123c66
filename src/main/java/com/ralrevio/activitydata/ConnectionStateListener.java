/*
 * Notified of status changes, with the new status first and the previous one second.
 */
package com.ralrevio.activitydata;

public interface ConnectionStateListener {
	public void onConnectionStatusChanged(ConnectionStatus status, ConnectionStatus prevStatus);
}
