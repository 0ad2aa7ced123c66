/*
 * Names built-in string slots, each with a code cast to byte, plus UNKNOWN at 0; fromName resolves
 * a name to its slot.
 */
package com.ralrevio.display2;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

enum SystemString {
	systemStringStartupCopyright(1),
	systemStringStartupRights(2),
	systemStringInitialURL(3),
	systemStringSearchInform(4),
	systemStringFactoryResetAsk(5),
	systemStringAlertConnectionFoundInform(6),
	systemStringAlertConnectionLostInform(7),
	systemStringSyncInform(8),
	systemStringSoftwareUpdateInform(9),
	systemStringAlertBatteryLowInform(10),
	systemStringAlertAutoPowerDownTap(11),
	/**
	 * Codes do not follow declaration order: 45 sits here, while 46 and later codes come further
	 * down.
	 */
	systemStringAlertAutoPowerDownInform(45),
	systemStringCalendarDayOfWeekFullSun(12),
	systemStringCalendarDayOfWeekFullMon(13),
	systemStringCalendarDayOfWeekFullTue(14),
	systemStringCalendarDayOfWeekFullWed(15),
	systemStringCalendarDayOfWeekFullThu(16),
	systemStringCalendarDayOfWeekFullFri(17),
	systemStringCalendarDayOfWeekFullSat(18),
	systemStringCalendarDayOfWeekAbbrSun(19),
	systemStringCalendarDayOfWeekAbbrMon(20),
	systemStringCalendarDayOfWeekAbbrTue(21),
	systemStringCalendarDayOfWeekAbbrWed(22),
	systemStringCalendarDayOfWeekAbbrThu(23),
	systemStringCalendarDayOfWeekAbbrFri(24),
	systemStringCalendarDayOfWeekAbbrSat(25),
	systemStringCalendarMonthAbbrJan(26),
	systemStringCalendarMonthAbbrFeb(27),
	systemStringCalendarMonthAbbrMar(28),
	systemStringCalendarMonthAbbrApr(29),
	systemStringCalendarMonthAbbrMay(30),
	systemStringCalendarMonthAbbrJun(31),
	systemStringCalendarMonthAbbrJul(32),
	systemStringCalendarMonthAbbrAug(33),
	systemStringCalendarMonthAbbrSep(34),
	systemStringCalendarMonthAbbrOct(35),
	systemStringCalendarMonthAbbrNov(36),
	systemStringCalendarMonthAbbrDec(37),
	systemStringTotalWeeklyVariableName(38),
	systemStringTotalWeeklyVariableValue(39),
	systemStringTotalWeeklyVariableUnits(40),
	systemStringLanguageLocale(41),
	systemStringLanguageName(42),
	systemStringDeviceSerialNumber(43),
	systemStringSoftwareVersion(44),
	systemStringSystemTime(46),
	systemStringSystemDate(47),
	systemStringSoftwareUpdateSuccessfulInform(48),
	systemStringSoftwareUpdateFailedInform(49),
	systemStringAlertCloseInstruct(50),
	systemStringInitialInform(51),
	/**
	 * The byte cast wraps codes above 127, so getCode returns -15 here (241 - 256) and -14 for the
	 * next constant, though the low eight bits still hold 241 and 242.
	 */
	systemStringMobileDeviceName(241),
	systemStringApplicationName(242),
	UNKNOWN(0);
	
	/**
	 * VALUES is filled once with every constant in the static block; the HashSet's iteration order
	 * doesn't matter because the names stay distinct even when case is ignored.
	 */
	private final static Set<SystemString> VALUES = new HashSet<SystemString>();
	
	static {
		for (SystemString element : SystemString.values()) {
			VALUES.add(element);
		}
	}
	
	private final byte code;
	
	SystemString(int code) {
		this.code = (byte)code;
	}
	
	public byte getCode() {
		return code;
	}
	
	/**
	 * Compares trimmed, US-lowercased names, so "SYSTEMSTRINGSYNCINFORM" matches
	 * systemStringSyncInform; no match returns UNKNOWN, and a null name throws.
	 */
	public static SystemString fromName(String name) {
		for (SystemString s : VALUES) {
			if (s.toString().toLowerCase(Locale.US).trim().equals(name.toLowerCase(Locale.US).trim())) {
				return s;
			}
		}
		return SystemString.UNKNOWN;
	}
}
