/*
 * Callbacks for a property being reported, or changed from an old value to a new one.
 */
package com.ralrevio.activitydata;

/**
 * Listener for property updates.
 *
 */
public interface PropertyListener {
	public void onProperty(String property);
	public void onPropertyChanged(String oldProperty, String newProperty);
}
