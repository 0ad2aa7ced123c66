/*
 * Hands one display configuration of date format, time format, day of week and watchface style to
 * every listener registered on the owning RflktDisplayControl.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;

class FusionNotifier implements Runnable {
    final RflktDisplayControl owner;

    final DateFormat dateFormat;
    final TimeFormat timeFormat;
    final DayOfWeek dayOfWeek;
    final WatchfaceStyle watchfaceStyle;

    FusionNotifier(RflktDisplayControl owner, DateFormat dateFormat, TimeFormat timeFormat,
            DayOfWeek dayOfWeek, WatchfaceStyle watchfaceStyle) {
        this.owner = owner;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.dayOfWeek = dayOfWeek;
        this.watchfaceStyle = watchfaceStyle;
    }

    @Override
    public void run() {
        // owner.listeners is read when the task runs, not when it is built, so listeners added or
        // removed before it runs are the ones counted.
        for (SettingsListener listener : owner.listeners) {
            listener.onDisplayConfig(dateFormat, timeFormat, dayOfWeek, watchfaceStyle);
        }
    }
}
