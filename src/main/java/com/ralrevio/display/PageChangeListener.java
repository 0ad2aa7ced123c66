package com.ralrevio.display;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayPage;

/**
 * A listener to notify when a page has changed
 */
public interface PageChangeListener
{
	/**
	 * Notify the listener that the associated page was updated 
	 * @param page page that was updated
	 * @param buttonPos the button that had an action
	 */
	public void onPageChanged(DisplayPage page, ButtonPosition buttonPos);
	
	/**
	 * Notify the listener a page was added 
	 * @param page the page that was added
	 */
	public void onPageAdded(DisplayPage page);
}
