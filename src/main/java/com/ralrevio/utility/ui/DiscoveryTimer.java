/*
 * On each PeriodicTask tick it calls DiscoveryFragment.refreshView, at the period the fragment
 * passes in.
 */
package com.ralrevio.utility.ui;

import com.ralrevio.scheduler.PeriodicTask;

/**
 * Refreshes the discovery list every n ms.
 */
class DiscoveryTimer extends PeriodicTask {

    final DiscoveryFragment fragment;

    DiscoveryTimer(DiscoveryFragment fragment, int milliseconds) {
        super(milliseconds);
        this.fragment = fragment;
    }

    @Override
    protected void onTick() {
        fragment.refreshView();
    }
}
