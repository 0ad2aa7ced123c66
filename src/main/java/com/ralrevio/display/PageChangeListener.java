package com.ralrevio.display;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayPage;

/**
 * A listener to notify when a page or one of its buttons is clicked
 */
public interface PageChangeListener
{
	/**
	 * Notify the listener that a button of the associated page was clicked 
	 * @param page page whose button was clicked
	 * @param buttonPos the button that was clicked
	 */
	public void onPageButtonClicked(DisplayPage page, ButtonPosition buttonPos);
	
	/**
	 * Notify the listener a page was clicked 
	 * @param page the page that was clicked
	 */
	public void onPageClicked(DisplayPage page);
}
