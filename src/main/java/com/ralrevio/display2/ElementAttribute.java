/*
 * Enumerates element attribute kinds with their numeric codes, stored as a byte and returned
 * widened to int.
 */
package com.ralrevio.display2;

public enum ElementAttribute {
	VALUE (0),
	FRAME (1),
	ALIGN (2),
	FONT (3),
	FORMAT (4),
	MASK (5),
	SCROLL (6),
	DELAY (7),
	ENABLED (8),
	HIDDEN (9),
	VALUE_UINT8 (10),
	VALUE_DECIMAL8 (11);
	
	private final byte code;
	
	ElementAttribute(int code) {
		this.code = (byte)code;
	}

	public int getCode() {
		return code;
	}
}
