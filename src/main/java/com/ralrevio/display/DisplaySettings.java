/*
 * Typed view over a display configuration's custom string values for autoscroll delay, backlight
 * and colour inversion. Setters store the values as strings and clamp negative seconds to 0.
 * Getters parse the strings back and fall back to 0 or false when a value is absent or unreadable.
 */
package com.ralrevio.display;

import com.ralrevio.display2.DisplayConfiguration;

import java.util.Locale;

public class DisplaySettings {
	
	private final DisplayConfiguration settings;
	
	private static final String autoscrollDelayKey = "autoscroll_delay_sec";
	private static final String backlightOnKey = "backlight_on";
	private static final String backlightWhenPressedKey = "backlight_when_pressed";
	private static final String invertColorsKey = "invert_colors";
	
	public DisplaySettings(DisplayConfiguration settings) {
		this.settings = settings;
	}
	
	public int getAutoscrollDelaySec() {
		return readInt(settings, autoscrollDelayKey, 0);
	}
	
	public boolean isBacklightOn() {
		return readBoolean(settings, backlightOnKey, false);
	}
	
	public int getBacklightWhenPressed() {
		return readInt(settings, backlightWhenPressedKey, 0);
	}
	
	public boolean isInvertColors() {
		return readBoolean(settings, invertColorsKey, false);
	}
	
	public void setAutoscrollDelaySec(int autoscrollDelaySec) {
		int value = Math.max(0, autoscrollDelaySec);
		settings.setCustomValue(autoscrollDelayKey, "" + value);
	}
	
	public void setBacklightOn(boolean backlightOn) {
		settings.setCustomValue(backlightOnKey, backlightOn ? "true" : "false");
	}
	
	public void setBacklightWhenPressed(int backlightWhenPressedSec) {
		int value = Math.max(0, backlightWhenPressedSec);
		settings.setCustomValue(backlightWhenPressedKey, "" + value);
	}
	
	public void setInvertColors(boolean invertColors) {
		settings.setCustomValue(invertColorsKey, invertColors ? "true" : "false");
	}

	private static boolean readBoolean(DisplayConfiguration settings, String key, boolean dflt) {
		String str = settings.getCustomValue(key);
		if (str != null) {
			str = str.toLowerCase(Locale.US).trim();
			// Matching ignores case and surrounding spaces, so " TRUE " and "1" read as true and
			// "0" reads as false; any other text keeps the default.
			if (str.equals("true") || str.equals("1"))
				dflt = true;
			else if (str.equals("false") || str.equals("0"))
				dflt = false;
		}
		return dflt;
	}
	
	private static int readInt(DisplayConfiguration settings, String key, int dflt) {
		String str = settings.getCustomValue(key);
		if (str != null) {
			try {
				// Integer.valueOf throws NumberFormatException for text such as "5s" or " 5",
				// because nothing is trimmed here; the exception is swallowed and the default is
				// returned.
				return Integer.valueOf(str);
			}
			catch (Exception e) {
			}
		}
		return dflt;
	}

}
