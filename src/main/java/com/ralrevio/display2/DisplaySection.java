package com.ralrevio.display2;

/**
 * 0x00 = graphical element definitions
 * 0x01 = sound/tone definitions
 * 0x02 = string constants
 * 0x03 = button/keypress reactivity
 * 0x04 = bitmap image data
 */
enum DisplaySection {
	WF_DISPLAY_SECTION_PAGES(0),
	WF_DISPLAY_SECTION_SOUNDS(1),
	WF_DISPLAY_SECTION_STRINGS(2), 
	WF_DISPLAY_SECTION_BUTTONS(3),
	WF_DISPLAY_SECTION_BITMAPS(4);
	
	private final byte code;
	
	DisplaySection(int code) {
		this.code = (byte)code;
	}
	
	public byte getCode() {
		return code;
	}
}
