package com.ralrevio.activitydata;

/**
 * The update callbacks client can use to get feedback of the connection state.
 *
 */
public interface ConnectionCallback {
	/**
	 * Delivers a state change. The error is meaningful when the state is FAILED.
	 */
	public void onResult(ConnectionState state, ConnectionError error);
	/**
	 * Follows the result when the state is ACCEPTED.
	 */
	public void onAccepted();
}
