/*
 * Holds one integer constant used as a string resource identifier.
 */
package com.ralrevio.resources;

public final class StringIds {
	public static final int app_name = 2131099648;
}
