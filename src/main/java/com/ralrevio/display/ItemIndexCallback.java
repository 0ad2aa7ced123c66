package com.ralrevio.display;

/**
 * Callback to receive the index of the selected item.
 * 
 */
public interface ItemIndexCallback {
	/**
	 * Notification that the item at the index has been selected.
	 */
	public void onIndexSelected(int index);
}
