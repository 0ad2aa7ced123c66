/*
 * Finishes the editor when leaving is confirmed; declining uses the inherited no-op onNegative.
 */
package com.ralrevio.display;

class ExitConfirmCallback extends DialogCallback {

	final DisplayCfgEditActivity activity;

	ExitConfirmCallback(DisplayCfgEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		activity.finish();
	}
}
