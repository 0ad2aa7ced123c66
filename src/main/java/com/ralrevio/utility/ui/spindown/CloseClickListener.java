/*
 * Click handler for the success panel's close button; it forwards the click to the view's
 * onCloseRequested hook.
 */
package com.ralrevio.utility.ui.spindown;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SpindownFragmentView fragmentView;

	CloseClickListener(SpindownFragmentView fragmentView) {
		this.fragmentView = fragmentView;
	}

	@Override
	public void onClick(View v) {
		fragmentView.onCloseRequested();
	}

}
