/*
 * Workout events that can trigger display behaviour; parse returns null for unknown or null names.
 */
package com.ralrevio.display;

public enum DisplayTrigger {
	
	WORKOUT_START,
	WORKOUT_PAUSE,
	WORKOUT_RESUME,
	WORKOUT_STOP,
	LAP;
	
	public static DisplayTrigger parse(String str) {
		try {
			return Enum.valueOf(DisplayTrigger.class, str);
		}
		catch (Exception e) {
			return null;
		}
	}
	
}
