package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class BooleanNotifier implements Runnable {
    final RflktDisplayControl owner;
    final boolean value;

    BooleanNotifier(RflktDisplayControl owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Passes the stored flag to each listener as the sleep on disconnect setting.
        for (SettingsListener listener : owner.listeners) {
            listener.onSleepOnDisconnectReceived(value);
        }
    }
}
