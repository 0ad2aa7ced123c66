/*
 * Names built-in sound slots with byte codes 1 to 5, plus UNKNOWN at 0. fromName compares trimmed,
 * US-lowercased names, so " SystemSoundButton " matches systemSoundButton, and a miss returns
 * UNKNOWN.
 */
package com.ralrevio.display2;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

enum SystemSound {
	systemSoundPowerOn (1),
	systemSoundPowerOff (2),
	systemSoundButton (3),
	systemSoundNotApplicable (4),
	systemSoundAlertDefault (5),
	UNKNOWN(0);
	
	private final static Set<SystemSound> VALUES = new HashSet<SystemSound>();
	
	static {
		for (SystemSound element : SystemSound.values()) {
			VALUES.add(element);
		}
	}
	
	private final byte code;
	
	SystemSound(int code) {
		this.code = (byte)code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static SystemSound fromName(String name) {
		for (SystemSound s : VALUES) {
			if (s.toString().toLowerCase(Locale.US).trim().equals(name.toLowerCase(Locale.US).trim())) {
				return s;
			}
		}
		return SystemSound.UNKNOWN;
	}
}
