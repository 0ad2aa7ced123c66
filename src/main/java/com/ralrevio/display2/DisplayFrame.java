/*
 * Holds an immutable rectangle: x, y, width and height. It can be built from four ints, an int
 * array, a list or a JSON array, and toList and toJsonArray give the values back in the same
 * order. contains tests whether a point lies inside, counting the edges as inside.
 */
package com.ralrevio.display2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.ralrevio.logging.Logger;

/**
 * The model for a Frame within a Display Element.
 * 
 * Includes 4 integer values for x, y, width, and height.
 * 
 */
public class DisplayFrame {
	private static final Logger LOG = new Logger("DisplayFrame");
	
	private static final String TYPE_NAME = "DisplayFrame";

	private final int x, y, width, height;

	public DisplayFrame(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * 
	 * @param frameValues The integer values in the following order [x, y, width, height]
	 */
	public DisplayFrame(int[] frameValues) {
		// Reads the first four entries, so an array shorter than four throws
		// ArrayIndexOutOfBoundsException; extra entries are ignored.
		this(frameValues[0], frameValues[1], frameValues[2], frameValues[3]);
	}

	public DisplayFrame(List<Integer> frameValues) {
		// The same order rule as the array form; a short list throws IndexOutOfBoundsException,
		// and a null entry throws when it is unboxed.
		this(frameValues.get(0), frameValues.get(1), frameValues.get(2), frameValues.get(3));
	}

	public List<Integer> toList() {
		List<Integer> values = new ArrayList<Integer>();
		values.add(x);
		values.add(y);
		values.add(width);
		values.add(height);
		return values;
	}

	public boolean contains(int containsX, int containsY) {
		// Both edges are inclusive: a frame at 10,10 with size 5x5 contains (15,15), so it covers
		// six points on each axis.
		if (containsX >= x && containsX <= x + width && containsY >= y && containsY <= y + height) {
			return true;
		}
		return false;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public JSONArray toJsonArray() {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(x);
		jsonArray.put(y);
		jsonArray.put(width);
		jsonArray.put(height);
		return jsonArray;
	}

	@Override
	public String toString() {
		return "DisplayFrame [x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + "]";
	}
	
	/**
	 * Returns null rather than throwing when the array has fewer than four entries or an entry is
	 * not numeric; entries beyond the fourth are ignored.
	 */
	public static DisplayFrame fromJson(JSONArray jsonArray) {
		DisplayFrame displayFrame = null;
		
		try {
			int x = jsonArray.getInt(0);
			int y = jsonArray.getInt(1);
			int w = jsonArray.getInt(2);
			int h = jsonArray.getInt(3);
			displayFrame  = new DisplayFrame(x, y, w, h);
		} catch (JSONException e) {
			LOG.error("fromJson " + e.getMessage());
			e.printStackTrace();
		}
		
		return displayFrame;
	}

}
