/*
 * Converts between positions in a device mock-up picture and the 128x128 coordinate space of its
 * screen, and composites rendered screen content into that picture. Each BitmapBounds constant
 * gives the screen rectangle inside one background image, so a caller must pass the constant that
 * matches the background it uses. Conversions scale linearly across the rectangle's width and
 * height.
 */
package com.ralrevio.display;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ralrevio.logging.Logger;

public class RflktBitmap {
	
	private static final String tag = "RflktBitmap";
	private final static Logger log = new Logger("RflktBitmap");
	
	/* Bounds of the RFLKT's screen within the background bitmap */
	
	public static final BitmapBounds boundsFirst = new BitmapBounds(52,53,277,387);
	public static final BitmapBounds boundsSecond = new BitmapBounds(81,80,404,546);
	public static final BitmapBounds boundsThird = new BitmapBounds(190,186,946,1278);
	public static final BitmapBounds boundsFourth = new BitmapBounds(52,143,279,371);
	public static final BitmapBounds boundsFifth = new BitmapBounds(82,69,300,392);
	public static final BitmapBounds boundsSixth = new BitmapBounds(77,155,283,361);
	
	// maps a bitmap point to 128x128 screen coordinates, null if outside the bounds
	public static Point bitmapPointToScreenPoint(int bmpX, int bmpY, BitmapBounds bounds) {
		if (bmpX < bounds.left) {
			log.info("bitmapPointToScreenPoint off screen left");
			return null;
		}
		
		// Points exactly on the right or bottom edge are accepted and map to 128, one past the
		// last index of a 128-wide screen.
		if (bmpX > bounds.right) {
			log.info("bitmapPointToScreenPoint off screen right");
			return null;
		}
		
		if (bmpY < bounds.top) {
			log.info("bitmapPointToScreenPoint off screen top");
			return null;
		}
		
		if (bmpY > bounds.bottom) {
			log.info("bitmapPointToScreenPoint off screen bottom");
			return null;
		}
		
		// Example with boundsFirst: bitmap point (164,220) lies 112 and 167 past the top-left
		// corner, which is about 0.498 of 225 and 0.5 of 334, giving screen point (63,64).
		float xBmp = bmpX - bounds.left;
		float yBmp = bmpY - bounds.top;
		
		float xOut = xBmp / bounds.width;
		float yOut = yBmp / bounds.height;
		
		Point p = new Point();
		p.x = (int) (xOut * 128.0f);
		p.y = (int) (yOut * 128.0f);
		
		return p;
	}
	
	public static Point bitmapPointToScreenPointFromPoint(Point point, BitmapBounds boundToUse) {
		return bitmapPointToScreenPoint(point.x, point.y, boundToUse);
	}
	
	// draws the scaled screen content into the transparent pixels of a copy of the background
	public static Bitmap overlayBitmap(Bitmap screenBitmap, Bitmap background, BitmapBounds boundToUse) {
		Bitmap workingBmp = background.copy(Bitmap.Config.ARGB_8888, true);
		
		int workingWidth = workingBmp.getWidth();
		int workingHeight = workingBmp.getHeight();
		
		//find the start point
		int actualLeft = (int) ((boundToUse.left / background.getWidth()) * workingWidth);
		int actualTop = (int) ((boundToUse.top / background.getHeight()) * workingHeight);
		
		Bitmap picBmp = Bitmap.createScaledBitmap(
				screenBitmap,
				(int) (workingWidth * (boundToUse.width / background.getWidth())),
				(int) (workingHeight * (boundToUse.height / background.getHeight())),
				true);
		
		for (int x = 0; x < picBmp.getWidth(); x++) {
			for (int y = 0; y < picBmp.getHeight(); y++) {
				int newColour = picBmp.getPixel(x, y);
				
				int finalX = (actualLeft + x);
				int finalY = (actualTop + y);
				
				int colour = workingBmp.getPixel(finalX, finalY);
				// Only fully transparent background pixels (ARGB value 0) are replaced, so any
				// opaque frame drawn over the screen area stays on top.
				if (colour == 0)
					workingBmp.setPixel(finalX, finalY, newColour);
			}
		}
		
		return workingBmp;
	}
	
	public static Point screenPointToBitmapPoint(int screenX, int screenY, BitmapBounds bounds) {
		// Inputs are clamped to 0..128 first, so screen points outside that range land on the
		// rectangle's edge rather than outside it.
		screenX = Math.min(128, Math.max(0, screenX));
		screenY = Math.min(128, Math.max(0, screenY));
		
		Point p = new Point();
		
		p.x = (int) ((screenX / 128.0f * bounds.width) + bounds.left);
		p.y = (int) (bounds.top + (screenY / 128.0f * bounds.height));
		
		return p;
	}

}
