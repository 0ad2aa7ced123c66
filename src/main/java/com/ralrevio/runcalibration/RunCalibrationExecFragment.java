/*
 * Runs and displays a calibration on the sensor's calibration capability. startCalibration
 * registers AutoCalibrationListener and starts the run. Each of that listener's callbacks, and
 * each resume, calls refreshView, which reads running state, progress and last result from the
 * capability. From these it draws the progress bar, a two-bar accuracy meter and the result panel.
 * The meter compares actual and calibrated speeds against reference speed, using three series the
 * listener fills. setCalibrationListener must run before onResume or startCalibration, because the
 * capability lookup throws AssertionError without a host.
 */
package com.ralrevio.runcalibration;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.CalibrationSource;
import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.bletools.MovingAverage;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.SupportResourceIds;

public class RunCalibrationExecFragment extends Fragment {

	/**
	 * Initial full-scale speed difference for the accuracy bars, in meters per second.
	 */
	private static final float DEFAULT_SCALE_FACTOR = 1.4f;

	static final Logger LOG = new Logger("RunCalibrationFragmentExec");

	/**
	 * AutoCalibrationListener fills these with speeds in meters per second; nothing in this class
	 * clears them.
	 */
	final MovingAverage calSeries = new MovingAverage();

	final MovingAverage actSeries = new MovingAverage();

	final MovingAverage refSeries = new MovingAverage();

	/**
	 * Grows to the largest actual-versus-reference difference seen and never shrinks.
	 */
	private float maxAccuracyRange = DEFAULT_SCALE_FACTOR;

	private RunCalibrationHost calibrationListener;

	private final CalibrationListener autoCalibrationListener = new AutoCalibrationListener(this) ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.run_calib_fragment_exec, container, false);
		
		view.findViewById(Id.rcfe_close).setOnClickListener(new CloseClickListener(this));
		
		// The bars and the result panel start hidden; animateAlpha makes them visible later.
		view.findViewById(Id.rcfe_accuracy1).setVisibility(View.INVISIBLE);
		view.findViewById(Id.rcfe_accuracy2).setVisibility(View.INVISIBLE);
		view.findViewById(Id.rcfe_result_layout).setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView();
	}

	public void setCalibrationListener(RunCalibrationHost calibrationListener) {
		this.calibrationListener  = calibrationListener;
	}

	public void startCalibration(GpsSpeedProvider gpsSpeedProvider) {
		CalibrationSource runCalibration = getRunAutoCalibrationCapability();
		// Registered before starting, so the run's first progress report reaches this fragment.
		runCalibration.addListener(autoCalibrationListener) ; 

		// A run already in progress is stopped first, so the new start replaces it.
		if (runCalibration.isCalibrating()) {
			LOG.error("startCalibration already started");
			runCalibration.stopAutoCalibration();
		}

		// A provider, such as the fixed-speed RunCalibrationRequest, is passed on; null calls the
		// no-argument start.
		if (gpsSpeedProvider != null) {
			runCalibration.startAutoCalibration(gpsSpeedProvider);
		} else {
			runCalibration.startAutoCalibration();
		}
	}

	/**
	 * Maps a ratio to a green-to-red color: 0 gives rgb(0,255,0), 0.5 gives v=127 and
	 * rgb(127,128,0), and 1 or more gives pure red.
	 */
	private static int colorForRatio(float ratio) {
		int v = (int) (255 * Math.min(1, ratio));
		
		return Color.rgb(v, 255-v, 0);
	}
	
	/**
	 * Each view is made VISIBLE first so that a hidden one can show the fade. With animated false
	 * the duration is zero, so the change is a jump.
	 */
	private static void animateAlpha(float alpha, boolean animated, View... views) {
		ObjectAnimator[] objAnimators = new ObjectAnimator[views.length];
		
		for (int i=0; i < views.length; i++) {
			View v = views[i];
			v.setVisibility(View.VISIBLE);
			objAnimators[i] = ObjectAnimator.ofFloat(v, "alpha", alpha);
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(objAnimators);
		
		if (!animated) {
			animatorSet.setDuration(0);
		}
		
		animatorSet.start();
	}
	
	private void animateScaleX(View v, float value) {
		ObjectAnimator objAnimator = ObjectAnimator.ofFloat(v, "scaleX", value);
		objAnimator.start();
	}
	
	private void refreshAccuracyView(View view, Double r, Double a, Double c) {
		LOG.info("refreshAccuracyView", r, a, c);

		View accuracy1 = view.findViewById(Id.rcfe_accuracy1);
		View accuracy2 = view.findViewById(Id.rcfe_accuracy2);
		
		// Without both reference and actual there is nothing to compare, so both bars are removed
		// from the layout.
		if (r == null || a == null) {
			accuracy1.setVisibility(View.GONE);
			accuracy2.setVisibility(View.GONE);
			return;
		}

		// Example: r=3.0 and a=3.7 give diff 0.7, so ratio 0.7/1.4 = 0.5. With a=5.0, diff is 2.0,
		// which raises the range to 2.0, giving ratio 1.0; the ratio never goes above 1.
		final double diff = Math.abs(a - r);
		
		if (diff > maxAccuracyRange) {
			maxAccuracyRange = (float)diff;
		}
		
		float ratio = (float) diff / maxAccuracyRange;

		accuracy1.setBackgroundColor(colorForRatio(ratio));

		animateScaleX(accuracy1, ratio);
		animateAlpha(1, true, accuracy1);
		
		if (c != null) {
			// The range is not raised for this difference, so the ratio is clamped to 1 here.
			float ratio2 = Math.min(1, (float) Math.abs(c - r) / maxAccuracyRange);
			accuracy2.setBackgroundColor(colorForRatio(ratio2));
			
			animateScaleX(accuracy2, ratio2);
			animateAlpha(1, true, accuracy2);
		}
	}

	/**
	 * Keeps no copy of calibration state; every call rereads it from the capability.
	 */
	protected void refreshView() {
		View view = getView();
		if (view == null) {
			LOG.error("refreshView getView() returned null");
			return;
		}
		
		CalibrationSource runAutoCalibration = getRunAutoCalibrationCapability();
		if (runAutoCalibration == null) {
			LOG.error("refreshView getRunAutoCalibrationCapability() returned null");
			return;
		}
		
		final boolean running = runAutoCalibration.isCalibrating();
		
		view.findViewById(Id.rcfe_working).setVisibility(running ? View.VISIBLE : View.INVISIBLE);
		
		// Update progress bar
		
		ProgressBar progressBar = (ProgressBar) view.findViewById(Id.rcfe_progress);
		TextView progressText = (TextView) view.findViewById(Id.rcfe_progress_text);
		
		if (running) {
			final int progress = runAutoCalibration.getCalibrationProgress(); 
			
			// Progress of 0 or less shows an indeterminate bar with the waiting text; a progress
			// of 42 shows "42%".
			if (progress > 0) {
				progressBar.setProgress(progress);
				progressBar.setIndeterminate(false);
				progressText.setText(progress+"%");;
			} else {
				progressBar.setIndeterminate(true);
				progressText.setText(SupportResourceIds.calib_exec_status_waiting);
			}
		} else {
			// Whenever the capability is not calibrating, including before any run, the bar shows
			// full with the done text.
			progressBar.setProgress(100);
			progressBar.setIndeterminate(false);
			progressText.setText(SupportResourceIds.calib_exec_status_done);
		}
		
		// Update Accuracy Meter
		
		if (running) {
			// Either average may be null, which refreshAccuracyView handles by removing the bars.
			refreshAccuracyView(view, refSeries.trimmedAverageOfLast(5, 1, 1), actSeries.trimmedAverageOfLast(5, 1, 1), calSeries.trimmedAverageOfLast(5, 1, 1));
		} else {
			refreshAccuracyView(view, refSeries.trimmedAverage(40, 10, 10), actSeries.trimmedAverage(40, 10, 10), calSeries.trimmedAverage(40, 10, 10));
		}
		
		// Update result
		
		View resultLayout = view.findViewById(Id.rcfe_result_layout);
		
		if (running) {
			resultLayout.setVisibility(View.GONE);
		} else {
			animateAlpha(1, true, resultLayout);
			
			// The result comes from getLastCalibrationResult, so this step runs on every refresh while
			// the capability is not started.
			CalibrationResult calibrationResult = runAutoCalibration.getLastCalibrationResult();
			
			if (calibrationResult != null) {
				TextView result_title = (TextView) view.findViewById(Id.rcfe_result_title);
				TextView result_desc = (TextView) view.findViewById(Id.rcfe_result_desc);
				
				final String str = CalibrationResourceMapper.getResultString(getActivity(), calibrationResult);
				result_desc.setText(str);
	
				if (calibrationResult.isSuccess()) {
					result_title.setText(SupportResourceIds.calib_exec_result_title_ok);
				} else {
					result_title.setText(SupportResourceIds.calib_exec_result_title_failed);
				}
			} else {
				LOG.error("refreshView getLastAutoCalibrationResult() returned null");
			}
		}
	}
	
	/**
	 * Same lookup as in CalibrationTypeFragment: each missing link throws AssertionError, so null
	 * is never returned.
	 */
	private CalibrationSource getRunAutoCalibrationCapability() {
		SensorConnection sensorConnection;
		if (calibrationListener == null) {
			throw new AssertionError("mRunCalibrationListener is null");
		}
		
		sensorConnection = calibrationListener.getSensorConnection();
		if (sensorConnection == null) {
			throw new AssertionError("getSensorConnection() returned null");
		}
		
		CalibrationSource runAutoCalibration = (CalibrationSource) sensorConnection.getCapability(SensorType.RunCalibration);
		if (runAutoCalibration == null) {
			throw new AssertionError("RunAutoCalibration capability not found");
		}
		
		return runAutoCalibration;
	}

}
