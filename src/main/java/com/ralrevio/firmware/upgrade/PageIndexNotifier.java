package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SettingsListener;

class PageIndexNotifier implements Runnable {
    final RflktDisplayControl owner;

    final int value;

    PageIndexNotifier(RflktDisplayControl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Passes the stored value to each listener as the page index.
        for (SettingsListener listener : owner.listeners) {
            listener.onPageIndexReceived(value);
        }
    }
}
