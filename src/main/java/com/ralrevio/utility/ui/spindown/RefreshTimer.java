/*
 * Periodic task that redraws the spindown fragment on each tick, at the interval given to
 * PeriodicTask.
 */
package com.ralrevio.utility.ui.spindown;

import com.ralrevio.scheduler.PeriodicTask;

class RefreshTimer extends PeriodicTask {

	final SpindownFragment fragment;

	RefreshTimer(SpindownFragment fragment, int refreshIntervalMs) {
		super(refreshIntervalMs);
		this.fragment = fragment;
	}

	@Override
	protected void onTick() {
		fragment.refreshView();
	}

}
