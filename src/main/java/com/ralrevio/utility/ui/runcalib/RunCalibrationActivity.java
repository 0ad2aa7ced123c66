/*
 * Hosts the run-calibration screens in one container, starting with the calibration type menu and
 * swapping fragments through RunCalibrationCallback. A SensorServiceClient, created in onCreate
 * and closed in onDestroy, gives access to the first connected sensor. Its ServiceStateListener
 * attaches the shared host callback to all four fragments on connect. Back and Up are intercepted
 * while that sensor reports a calibration in progress, and they show a confirm dialog whose
 * positive button runs a stop-then-leave action.
 */
package com.ralrevio.utility.ui.runcalib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.WindowManager;

import com.ralrevio.logging.Logger;
import com.ralrevio.runcalibration.CalibrationTypeFragment;
import com.ralrevio.runcalibration.RunCalibrationExecFragment;
import com.ralrevio.runcalibration.RunCalibrationHost;
import com.ralrevio.runcalibration.RunCalibrationIndoorFragment;
import com.ralrevio.runcalibration.RunCalibrationOutdoorFragment;
import com.ralrevio.activitydata.CalibrationSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.utility.R;
import com.ralrevio.utility.service.SensorServiceClient;

public class RunCalibrationActivity extends Activity {

	private final static Logger L = new Logger("RunCalibrationActivity");

	RunCalibrationExecFragment resultsFragment;
	CalibrationTypeFragment menuFragment;
	RunCalibrationIndoorFragment indoorFragment;
	RunCalibrationOutdoorFragment outdoorFragment;
	
	/**
	 * One host instance is shared by every fragment; ServiceStateListener hands it out on connect
	 * and clears it on disconnect.
	 */
	final RunCalibrationHost fragmentListener = new RunCalibrationCallback(this);

	@Override
	public void onBackPressed() {
		// With no sensor, or no calibration capability, this is false, so back behaves normally.
		if (isCalibrationRunning()) {
			showCancelDialog(new StopAndFinishRunnable(this));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			if (isCalibrationRunning()) {
				showCancelDialog(new NavigateHomeRunnable(this));
			} else {
				NavUtils.navigateUpFromSameTask(this);
			}
			consumed = true;
			break;
		}
		// Only the Up item is handled here; every other item falls through to the default
		// handling.
		return consumed ? consumed : super.onOptionsItemSelected(item);
	}

	SensorServiceClient serviceClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.run_calib_activity);

		serviceClient = new SensorServiceClient(this, new ServiceStateListener(this));
		menuFragment = new CalibrationTypeFragment();
		indoorFragment = new RunCalibrationIndoorFragment();
		outdoorFragment = new RunCalibrationOutdoorFragment();
		resultsFragment = new RunCalibrationExecFragment();

		// After recreation the fragment manager restores the shown fragment itself, so the menu is
		// added only on a fresh start.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, menuFragment).commit();
		}
		// Keeps the display on for as long as the calibration screens are shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		serviceClient.close();
	}
	
	/**
	 * The dialog is cancelable, so tapping outside it or pressing back closes it without running
	 * the action, just like the negative button.
	 */
	private void showCancelDialog(Runnable runnable) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getString(R.string.calib_cancel_dlg_title));
		alertDialogBuilder.setMessage(getString(R.string.calib_cancel_dlg_desc));
		alertDialogBuilder.setPositiveButton(getString(R.string.calib_cancel_dlg_pos), new ConfirmCancelClickListener(this, runnable));
		alertDialogBuilder.setCancelable(true);

		alertDialogBuilder.setNegativeButton(getString(R.string.calib_cancel_dlg_neg), new DismissCancelListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Returns null when no sensor is connected or the sensor lacks the RunCalibration capability,
	 * so callers must check.
	 */
	final CalibrationSource getRunCalibration() {
		CalibrationSource calibration = null;

		SensorConnection sensorConnection = getFirstSensor();
		if (sensorConnection != null) {
			calibration = (CalibrationSource) sensorConnection.getCapability(SensorType.RunCalibration);
		}
		return calibration;
	}

	private SensorConnection getFirstSensor() {
		return serviceClient.getFirstSensor();
	}

	private boolean isCalibrationRunning() {
		boolean result = false;
		CalibrationSource calibration = getRunCalibration();
		if (calibration != null) {
			result = calibration.isCalibrating();
		}
		return result;
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, RunCalibrationActivity.class));
	}
}
