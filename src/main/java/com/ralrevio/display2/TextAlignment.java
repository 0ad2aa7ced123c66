/*
 * Maps text alignment between numeric codes and labels, and returns INVALID (code 255, empty
 * label) for any code or label not found, so fromCode(7) gives INVALID. Both lookup tables are
 * filled once in the static block from every constant.
 */
package com.ralrevio.display2;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum TextAlignment {
	
	LEFT(0,"left"),
	CENTER(1,"center"), 
	RIGHT(2,"right"),
	INVALID(255, "");
	
	private final static SparseArray<TextAlignment> BY_CODE = new SparseArray<TextAlignment>();
	
	private final static Map<String, TextAlignment> BY_LABEL = new HashMap<String,TextAlignment>();
	
	static {
		for (TextAlignment element : TextAlignment.values()) {
			BY_CODE.put(element.getCode(), element);
			BY_LABEL.put(element.getLabel().toUpperCase(Locale.US), element);
		}
	}
	
	private final int code;
	
	private final String label;
	
	private TextAlignment(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static TextAlignment fromCode(int code) {
		TextAlignment ret = BY_CODE.get(code);
		if (ret==null) {
			return INVALID;
		} else {
			return ret;
		}
	}
	
	/**
	 * Lookup is case-insensitive through US uppercasing, so "Center" gives CENTER; a null label
	 * throws.
	 */
	public static TextAlignment fromLabel(String val) {
		TextAlignment ret = BY_LABEL.get(val.toUpperCase(Locale.US));
		if (ret==null) {
			return INVALID;
		} else {
			return ret;
		}
	}
}
