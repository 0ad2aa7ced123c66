/*
 * Connects the view to its fragment. Closing the success panel finishes the hosting activity, and
 * phase state is saved and loaded through the fragment's preference methods under the given key.
 */
package com.ralrevio.utility.ui.spindown;

import android.view.LayoutInflater;

class SpindownFragmentViewImpl extends SpindownFragmentView {

	final SpindownFragment fragment;

	SpindownFragmentViewImpl(SpindownFragment fragment, LayoutInflater inflater) {
		super(inflater);
		this.fragment = fragment;
	}

	@Override
	protected void onCloseRequested() {
		fragment.getActivity().finish();
	}

	@Override
	protected void saveStateValue(String key, String value) {
		fragment.savePreference(key, value);
	}

	@Override
	protected String loadStateValue(String key, String defaultValue) {
		return fragment.getPreference(key, defaultValue);
	}
}
