/*
 * Holds one integer constant used as a drawable resource identifier.
 */
package com.ralrevio.resources;

public final class DrawableIds {
	public static final int ic_launcher = 2130837545;
}
