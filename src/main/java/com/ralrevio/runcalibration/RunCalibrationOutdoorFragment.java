/*
 * Outdoor setup screen whose only action is Next, which asks the host to start a calibration with
 * no speed provider.
 */
package com.ralrevio.runcalibration;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.GpsConnector;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;

/**
 * Outdoor setup screen. Its GpsConnector is started in onCreate and shut down in onDestroy,
 * so it lives as long as the fragment.
 */
public class RunCalibrationOutdoorFragment extends Fragment {

	private static final Logger LOG = new Logger("RunCalibrationFragmentOutdoor");

	private GpsConnector gpsConnector ;

	/**
	 * Must be set through setCalibrationListener before Next is clicked, because
	 * OutdoorNextClickListener reads it directly.
	 */
	RunCalibrationHost calibrationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getActivity is available here because onCreate runs after the fragment is attached.
		gpsConnector = new GpsConnector(getActivity());
		gpsConnector.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.run_calib_fragment_outdoor, container, false);

		view.findViewById(Id.rcfo_next).setOnClickListener(new OutdoorNextClickListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (gpsConnector != null) {
			gpsConnector.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView();
	}

	public void setCalibrationListener(RunCalibrationHost calibrationListener) {
		this.calibrationListener  = calibrationListener;
	}

	private void refreshView() {
		View view = getView();
		if (view == null) {
			LOG.error("refreshView getView() returned null");
			return;
		}
	}
}
