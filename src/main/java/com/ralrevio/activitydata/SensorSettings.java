/*
 * Contract for configuring a device with a paged display. The send and set methods issue requests,
 * and the get and is methods return the latest values held. Replies reach registered
 * SettingsListener objects. loadProfile pushes a whole DisplayConfiguration, and its progress,
 * completion or failure are reported through the same listeners.
 */
package com.ralrevio.activitydata;

import java.util.Calendar;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;

public interface SensorSettings extends SensorFeature {

    public boolean sendGetDisplayOptions();
    public boolean sendGetBacklightPercent();
    public boolean sendGetPageIndex();
    public boolean isColorInverted();
    public boolean isRunning();
    public boolean isSleepOnDisconnect();
    public boolean sendShowPreviousPage();
    public boolean sendGetColorInverted();
    public void endUpdates();
    public boolean sendSetBacklightPercent(int percent);
    public boolean sendSetPageIndex(int pageIndex);
    public boolean sendGetDate();
    public boolean sendSetSleepOnDisconnect(boolean sleepOnDisconnect);
    public boolean sendSetAutoPageScrollDelay(int delaySeconds);
    public boolean sendPlaySound(String sound);
    public boolean sendSetColorInverted(boolean invert);
    /**
     * Sets the value of the element with this key on every page that has it.
     */
    public boolean setValue(String updateKey, String value);
   
	/**
	 * The same versions that onConfigVersionsReceived reports.
	 */
	public int[] getConfigVersions();
	public int getBacklightPercent();
	/**
	 * Returns a LoadResult, the same type that loadProfile returns and onLoadFailed reports.
	 */
	public LoadResult getLoadStatus();
	public DisplayConfiguration getProfile();
	public int getPageIndex();
	public int getLoadProgress();
	public int getAutoPageScrollDelay();
	/**
	 * Shows the next visible page, or the first after the last.
	 */
	public boolean sendShowNextPage();
	
	public DisplayPage getPage();
	/**
	 * Returns the load outcome immediately. onLoadFailed reports the same type.
	 */
	public LoadResult loadProfile(DisplayConfiguration thisProfile);
	public void beginUpdates();
	/**
	 * Overload of sendSetPageIndex that also takes a pairId alongside the page index.
	 */
	public boolean sendSetPageIndex(int pageIndex, int pairId);
	/**
	 * Takes the date as a Calendar; getDate and the onDate callback also use Calendar.
	 */
	public boolean setDate(Calendar cal);
	public boolean isButtonPressed(ButtonPosition position);
	/**
	 * Sets date format, time format, day of week and watchface style together; onDisplayConfig
	 * delivers the same four values.
	 */
	public boolean setDisplayConfig(DateFormat dateFormat, TimeFormat timeFormat, DayOfWeek dayOfWeek, WatchfaceStyle watchfaceStyle);
	public void addListener(SettingsListener listener);
	public void removeListener(SettingsListener listener) ;
	
	public Calendar getDate();
	public DateFormat getDateFormat();
	public TimeFormat getTimeFormat();
	public DayOfWeek getDayOfWeek();
	public WatchfaceStyle getWatchfaceStyle();  

}
