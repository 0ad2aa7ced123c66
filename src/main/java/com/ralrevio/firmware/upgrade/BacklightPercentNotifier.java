package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

/**
 * Runnable that hands one backlight value to every settings listener the owner has when it runs.
 */
class BacklightPercentNotifier implements Runnable {
    final RflktDisplayControl owner;

    final int value;

    BacklightPercentNotifier(RflktDisplayControl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        for (SettingsListener listener : owner.listeners) {
            // Passes the stored value to each listener as the backlight percent.
            listener.onBacklightPercentReceived(value);
        }
    }
}
