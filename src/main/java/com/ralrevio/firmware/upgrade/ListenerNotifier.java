package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class ListenerNotifier implements Runnable {
    final RflktDisplayControl owner;

    ListenerNotifier(RflktDisplayControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Notifies every listener that the settings were reset.
        for (SettingsListener listener : owner.listeners) {
            listener.onReset();
        }
    }
}
