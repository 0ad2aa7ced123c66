/*
 * Delivers one int array to each SettingsListener of the display control through
 * onConfigVersionsReceived.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

import java.util.Arrays;

class ButtonArrayTask implements Runnable {

    final RflktDisplayControl manager;

    final int[] values;

    ButtonArrayTask(RflktDisplayControl manager, int[] values) {
        this.manager = manager;
        this.values = values;
    }

    @Override
    public void run() {
        for (SettingsListener listener : manager.listeners) {
            // Each listener gets its own copy, so a listener that changes its array cannot alter
            // what later listeners receive.
            listener.onConfigVersionsReceived(Arrays.copyOf(this.values, this.values.length));
        }
    }
}
