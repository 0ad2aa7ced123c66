package com.ralrevio.display;

/**
 * Receives the DisplayAction chosen from a list of actions.
 */
public interface ConfigSelectCallback {
	/**
	 * Notification that the action has been selected from the list of possible
	 * actions.
	 */
	public void onConfigSelected(DisplayAction action);
}
