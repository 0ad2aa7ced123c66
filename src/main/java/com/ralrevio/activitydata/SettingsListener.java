/*
 * Callbacks for display settings activity: load progress, completion or failure of a profile load,
 * button presses, and replies carrying page index, config versions, backlight, color inversion,
 * sleep flag, date and display formats.
 */
package com.ralrevio.activitydata;

import java.util.Calendar;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;

public interface SettingsListener {
	public void onLoadProgressChanged(int percent);
	/**
	 * Kept alongside onButtonPressed, which replaces the boolean with a ValueType.
	 */
	@Deprecated
	public void onButtonStateChanged(ButtonPosition button, boolean pressed); 
	/**
	 * Reports each button press with its kind, single, double or long, as a ValueType.
	 */
	public void onButtonPressed(ButtonPosition button, ValueType valueType);
	public void onPageIndexReceived(int pageIndex);
	public void onConfigVersionsReceived(int[] versions);
	public void onLoadFailed(LoadResult status);
	public void onAutoPageScrollReceived();
	public void onLoadComplete();
	public void onSleepOnDisconnectReceived(boolean sleepOnDisconnect);
	public void onBacklightPercentReceived(int percent);
	public void onColorInvertedReceived(boolean inverted);
	public void onDate(Calendar timestamp);
	public void onDisplayConfig(DateFormat dateFormat, TimeFormat timeFormat, DayOfWeek dayOfWeek, WatchfaceStyle watchfaceStyle);
}
