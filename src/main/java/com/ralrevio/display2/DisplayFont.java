/*
 * Lists the display fonts, each with a numeric code and a name. A font can be looked up by code,
 * by case-insensitive name, or by a numeric string that is treated as a code; anything unmatched
 * gives INVALID. Two lookup tables are filled from values() when the enum class loads. getSize
 * reads the point size out of the name.
 */
package com.ralrevio.display2;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum DisplayFont {

	SYSTEM10(0x00, "System10"), 
	SYSTEM19(0x01, "System19"),
	SYSTEM26(0x02, "System26"), 
	SYSTEM33(0x03, "System33"), 
	SYSTEM48(0x04, "System48"), 
	SYSTEM12(0x05, "System12"), 
	SYSTEM14(0x06, "System14"), 
	SYSTEM16(0x07, "System16"), 
	SYSTEM18(0x13, "System18"), 
	SYSTEM24(0x14, "System24"), 
	SYSTEM30(0x15, "System30"), 
	SYSTEM36(0x16, "System36"), 
	SYSTEM42(0x17, "System42"), 
	SYSTEM52(0x18, "System52"), 
	SYSTEM62(0x19, "System62"), 
	SYSTEM76(0x1A, "System76"), 
	SYSTEM94(0x1B, "System94"), 
	INVALID(0xFF, "");
	
	private static final SparseArray<DisplayFont> BY_CODE = new SparseArray<DisplayFont>();
	private static final Map<String, DisplayFont> BY_NAME = new HashMap<String, DisplayFont>();
	static {
		for (DisplayFont displayFont : values()) {
			BY_CODE.put(displayFont.getCode(), displayFont);
			// Names are stored in upper case so lookups ignore case; Locale.US keeps the case
			// mapping the same on every device locale.
			BY_NAME.put(displayFont.getName().toUpperCase(Locale.US), displayFont);
		}
	}

	private final int code;
	private final String name;

	private DisplayFont(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
	
	public static DisplayFont fromCode(int code) {
		DisplayFont df = BY_CODE.get(code);
		
		if (df == null) {
			return INVALID;
		}
		
		return df;
	}

	public static DisplayFont fromName(String name) {
		// "system26" matches SYSTEM26 by name. "2" fails the name lookup, parses as code 2 and
		// also returns SYSTEM26. "abc" fails both and returns INVALID.
		DisplayFont df = BY_NAME.get(name.toUpperCase(Locale.US));
		
		if (df == null) {
			try {
				int i = Integer.parseInt(name);
				df = fromCode(i);
				return df;
			} catch (Exception e) {
				return INVALID;
			}
		}
		
		return df;
	}
	
	public int getSize() {
		// "System26" becomes "26" and returns 26. INVALID's empty name leaves nothing to parse, so
		// calling this on INVALID throws NumberFormatException.
		String numericString = name.toUpperCase(Locale.US).replace("SYSTEM", "");
		return Integer.parseInt(numericString);
	}
	
}
