/*
 * Periodic task whose every tick calls the fragment's refreshView. The fragment creates it with a
 * 2000 ms period, starts it in onResume and stops it in onPause.
 */
package com.ralrevio.utility.ui.devicedetails;

import com.ralrevio.scheduler.PeriodicTask;

/**
 * Calls refresh every n ms.
 */
class RefreshTimer extends PeriodicTask {
    
    final DeviceDetailsFragment fragment;

    RefreshTimer(final DeviceDetailsFragment fragment, final int milliseconds) {
        super(milliseconds);
        this.fragment = fragment;
    }

    @Override
    protected void onTick() {
        fragment.refreshView();
    }
}
