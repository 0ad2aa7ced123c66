/*
 * Runnable that reports the color-inverted flag it was built with to onColorInvertedReceived on
 * each SettingsListener of the display control.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class ButtonFlagTask implements Runnable {

    final RflktDisplayControl manager;

    final boolean inverted;

    ButtonFlagTask(RflktDisplayControl manager, boolean inverted) {
        this.manager = manager;
        this.inverted = inverted;
    }

    @Override
    public void run() {
        for (SettingsListener listener : manager.listeners) {
            listener.onColorInvertedReceived(inverted);
        }
    }
}
