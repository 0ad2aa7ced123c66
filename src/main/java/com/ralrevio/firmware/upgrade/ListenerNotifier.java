package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class ListenerNotifier implements Runnable {
    final RflktDisplayControl owner;

    ListenerNotifier(RflktDisplayControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Notifies every listener that the auto page scroll delay was accepted.
        for (SettingsListener listener : owner.listeners) {
            listener.onAutoPageScrollReceived();
        }
    }
}
