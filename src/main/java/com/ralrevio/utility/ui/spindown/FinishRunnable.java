/*
 * Exit action for the back button, run after the user confirms the dialog.
 */
package com.ralrevio.utility.ui.spindown;

class FinishRunnable implements Runnable {

	final SpindownActivity activity;

	FinishRunnable(SpindownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}

}
