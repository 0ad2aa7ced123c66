/*
 * Maps each display color between a numeric value, a display name and an ARGB color used for
 * drawing. Two static lookup tables, filled once when the enum loads, back fromValue and the
 * case-insensitive fromName.
 */
package com.ralrevio.display2;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum DisplayColor {
    BLACK       (0x00, "Black",     0xFF000000),
    DARK_GREY   (0x01, "DarkGray",  0xFF444444),
    LIGHT_GREY  (0x02, "LightGray", 0xFFCCCCCC),
    WHITE       (0x03, "White",     0xFFFFFFFF),
    /**
     * NONE and INVALID both map to fully transparent ARGB 0.
     */
    NONE        (0x04, "None",      0x00000000),
    INVALID     (0xFF, "Invalid",   0x00000000),
    ;

    private static SparseArray<DisplayColor> byValue = new SparseArray<>();
    private static Map<String, DisplayColor> byName = new HashMap<>();

    static {
        final DisplayColor[] all = DisplayColor.values();
        for (DisplayColor value : all) {
            byValue.put(value.getValue(), value);
            byName.put(value.getName().toUpperCase(Locale.US), value);
        }
    }

    private final int value;
    private final String name;
    private final int argb;

    DisplayColor(int value, String name, int argb) {
        this.value = value;
        this.name = name;
        this.argb = argb;
    }

    public int getValue() {
        return value;
    }

    public int getArgb() {
        return argb;
    }

    /**
     * Returns null for an unlisted value such as 0x05, unlike fromName, which falls back to NONE.
     */
    public static DisplayColor fromValue(int value) {
        return byValue.get(value);
    }

    /**
     * The lookup ignores case, so "darkgray" finds DARK_GREY; a null or unknown name yields NONE,
     * never null.
     */
    public static DisplayColor fromName(String name) {
        DisplayColor result = null;
        if (name != null) result = DisplayColor.byName.get(name.toUpperCase(Locale.US));
        return (result != null) ? result : NONE;
    }

    public String getName() {
        return name;
    }
}
