/*
 * Bridges the calibration capability's callbacks to RunCalibrationExecFragment. Each progress
 * report appends its non-null reference, actual and calibrated speeds, in meters per second, to
 * the fragment's three series and then redraws the fragment. Start and result reports only log and
 * redraw.
 */
package com.ralrevio.runcalibration;

import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.RunningCalibration;

class AutoCalibrationListener implements CalibrationListener {

	final RunCalibrationExecFragment fragment  ;

	AutoCalibrationListener(final RunCalibrationExecFragment fragment) { 
		this.fragment = fragment ;
	}

	@Override
	public void onCalibrationProgress(int progress, Speed ref, Speed act,
			Speed cal) 
	{
		// The progress value is only logged here; refreshView reads progress from the capability
		// itself.
		RunCalibrationExecFragment.LOG.info("mRunAutoCalibrationListener onCalibrationProgress", progress, "ref=", ref, "act=", act, "cal=", cal);

		// Each speed may be null on its own and is then skipped, so the three series can end up
		// with different lengths.
		if (ref != null) {
			fragment.refSeries.add(ref.getMetersPerSecond());
		}
		if (act != null) {
			fragment.actSeries.add(act.getMetersPerSecond());
		}
		if (cal != null) {
			fragment.calSeries.add(cal.getMetersPerSecond());
		}
		
		fragment.refreshView();
	}
	
	@Override
	public void onGetCalibration(boolean success, RunningCalibration status)
	{
	}

	@Override
	public void onResetCalibration(boolean success)
	{
	}

	@Override
	public void onAutoCalibrationSent(RunningCalibration status)
	{
		RunCalibrationExecFragment.LOG.info("mRunAutoCalibrationListener onAutoCalibrationSent", status);
		
		// Nothing at the moment
	}

	@Override
	public void onCalibrationStarted()
	{
		RunCalibrationExecFragment.LOG.info("mRunAutoCalibrationListener onStartAutoCalibration");
		fragment.refreshView();
	}

	@Override
	public void onResult(
			CalibrationResult result)
	{
		RunCalibrationExecFragment.LOG.info("mRunAutoCalibrationListener onStopAutoCalibration", result);
		fragment.refreshView();
	}
}
