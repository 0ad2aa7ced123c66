package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class IntNotifier implements Runnable {
    final RflktDisplayControl owner;

    final int value;

    IntNotifier(RflktDisplayControl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Passes the stored value to each listener as the load progress percent.
        for (SettingsListener listener : owner.listeners) {
            listener.onLoadProgressChanged(value);
        }
    }
}
