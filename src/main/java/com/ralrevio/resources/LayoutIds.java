/*
 * Holds one integer constant used as a layout resource identifier.
 */
package com.ralrevio.resources;

public final class LayoutIds {
	public static final int main = 2130903061;
}
