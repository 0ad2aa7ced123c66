/*
 * Exit action for the Up button, run after confirmation; it navigates up to the parent activity.
 */
package com.ralrevio.utility.ui.spindown;

import android.support.v4.app.NavUtils;

class HomeNavigationRunnable implements Runnable {

	final SpindownActivity activity;

	HomeNavigationRunnable(SpindownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NavUtils.navigateUpFromSameTask(activity);
	}

}
