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
	 * Signals that no further results follow.
	 */
	public void onDone();
}
