package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;

/**
 * Delivers one display configuration to every settings listener.
 */
class FusionNotifier implements Runnable {
    final RflktDisplayControl owner;

    /**
     * firstSample through fourthSample hold the date format, time format, day of week and
     * watchface style, in that order.
     */
    final DateFormat firstSample;
    final TimeFormat secondSample;
    final DayOfWeek thirdSample;
    final WatchfaceStyle fourthSample;

    FusionNotifier(RflktDisplayControl owner, DateFormat dateFormat, TimeFormat timeFormat,
            DayOfWeek dayOfWeek, WatchfaceStyle watchfaceStyle) {
        this.owner = owner;
        this.firstSample = dateFormat;
        this.secondSample = timeFormat;
        this.thirdSample = dayOfWeek;
        this.fourthSample = watchfaceStyle;
    }

    @Override
    public void run() {
        // Runs on whichever thread the task is posted to; listeners are read from the owner at run
        // time, not captured when the task is built.
        for (SettingsListener listener : owner.listeners) {
            listener.onDisplayConfig(firstSample, secondSample, thirdSample, fourthSample);
        }
    }
}
