/*
 * Fragment that runs the spindown screen on top of the sensor service base class. When the service
 * binds with a sensor already connected, it starts the spindown. From then on, a timer tied to
 * resume and pause redraws the view every two seconds, and the view is also redrawn whenever a
 * spindown result arrives. The view object does the rendering and stores the current phase through
 * the fragment's preferences.
 */
package com.ralrevio.utility.ui.spindown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.logging.Logger;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.ble.gatt.BtleDevice;
import com.ralrevio.scheduler.PeriodicTask;
import com.ralrevio.utility.ui.SensorServiceFragment;

public class SpindownFragment extends SensorServiceFragment {

	private static final Logger L = new Logger("SpindownFragment");

	private static final int REFRESH_INTERVAL_MS = 2000;
	
	/**
	 * The timer is restarted in onResume and stopped in onPause; each tick calls refreshView.
	 */
	private final PeriodicTask refreshTimer = new RefreshTimer(this, REFRESH_INTERVAL_MS);

	private SpindownFragmentView view;

	/**
	 * Once the service is bound, this starts the spindown only if a sensor is already
	 * connected.
	 */
	@Override
	protected void onServiceBound() {
		L.info("onMainServiceConnected");

		SensorConnection sensorConnection = getCurrentSensorConnection();

		if (sensorConnection != null) {
			startSpindown(sensorConnection);
		}
	}

	@Override
	protected void onServiceUnbound() {
		L.info("onMainServiceDisconnected");
	}

	@Override
	protected void onFirmwareUpgradeRequired(SensorConnection sensorConnection) {
		L.info("onFirmwareUpdateRequired");
	}

	@Override
	protected void onSensorConnectionStateChanged(SensorConnection sensorConnection) {
		L.info("onSensorConnectionStateChanged");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new SpindownFragmentViewImpl(this, inflater);
		// Every new view starts in the spin-up phase. This also seeds the stored state that
		// SpindownFragmentView reads back on its first update.
		view.setSpindownState(SpindownState.SPIN_UP);
		return view.getView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		L.info("onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		L.info("onDestroy");
		super.onDestroy();
		// When the fragment is destroyed, the current sensor's device, if there is one, gets
		// interrupt(false).
		SensorConnection sensorConnection = getCurrentSensorConnection();
		if (sensorConnection != null) {
			((BtleDevice) sensorConnection.getDevice()).interrupt(false);
		}
	}

	@Override
	public void onStart() {
		L.info("onStart");
		super.onStart();

	}

	@Override
	public void onStop() {
		L.info("onStop");
		super.onStop();

	}

	@Override
	public void onResume() {
		L.info("onResume");
		super.onResume();
		refreshTimer.cancelAndRestart();
	}
	
	@Override
	public void onPause() {
		L.info("onPause");
		super.onPause();
		refreshTimer.stop();
	}

	final void refreshView() {	
		SensorConnection sensorConnection = getCurrentSensorConnection();
		// The redraw is skipped, with a warning, when the service is not connected, the view is
		// not yet created, or no sensor is present.
		if (isConnected() && view != null && sensorConnection != null) {
			view.updateView(sensorConnection, getActivity().getResources());
		} else {
			L.warn("refreshView cannot refreshView at this time");
		}
	}

	@Override
	protected void onSpindownResult(float spindownTime, float spindownTemperature, int spindownOffset) {
		refreshView();
	}
}
