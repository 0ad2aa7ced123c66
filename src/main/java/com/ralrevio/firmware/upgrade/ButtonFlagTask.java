package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

/**
 * Posts a single boolean flag to every listener on the display control, with no button attached.
 */
class ButtonFlagTask implements Runnable {

    final RflktDisplayControl manager;

    final boolean pressed;

    ButtonFlagTask(RflktDisplayControl manager, boolean pressed) {
        this.manager = manager;
        this.pressed = pressed;
    }

    @Override
    public void run() {
        for (SettingsListener listener : manager.listeners) {
            listener.onEnabled(pressed);
        }
    }
}
