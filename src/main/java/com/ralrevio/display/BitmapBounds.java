/*
 * Holds a rectangle's edges as floats, with width and height precomputed, e.g. (52,53,277,387)
 * gives 225 by 334.
 */
package com.ralrevio.display;

public class BitmapBounds {
	
	public BitmapBounds(int left, int top, int right, int bot) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bot;

		this.width = right - left;
		this.height = bot - top;
	}

	final float left;
	final float top;
	final float right;
	final float bottom;
	
	final float width;
	final float height;
	
}
