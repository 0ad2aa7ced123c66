/*
 * Maps each kind of display element to the one-byte type code used in the binary form.
 */
package com.ralrevio.display2;

/**
 * Internal type codes of the display elements.
 * 
 */
enum DisplayElementType {
	
	WF_DISPLAY_ELEMENT_PAGE(0x01), 
	WF_DISPLAY_ELEMENT_RECT(0x03), 
	WF_DISPLAY_ELEMENT_STRING(0x04), 
	WF_DISPLAY_ELEMENT_BITMAP(0x06), 
	WF_DISPLAY_ELEMENT_GLOBAL_SOUND(0x08), 
	WF_DISPLAY_ELEMENT_GLOBAL_STRING(0x09), 
	WF_DISPLAY_ELEMENT_GLOBAL_BITMAP(0x0A), 
	WF_DISPLAY_ELEMENT_INVALID(0xFF);
	  
	private final byte code;
	  
	DisplayElementType(int code) {
		// Narrowing to byte turns 0xFF into -1; writing it back with write(int) still emits 0xFF.
		this.code = (byte) code;
	}
	  
	public byte getCode() {
		return code;
	}
	
}
