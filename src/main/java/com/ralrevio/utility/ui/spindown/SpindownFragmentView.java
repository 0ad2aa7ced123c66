/*
 * Builds and updates the spindown screen from the sensor's trainer state and wheel speed. The
 * layout is inflated once. Each updateView call then either drives two progress bars from live
 * speed while the spindown runs, or shows the success panel with time, temperature and offset once
 * it stops. The current phase is kept through the abstract save and load hooks rather than in a
 * field, so it lives wherever the subclass stores it. The subclass also decides what closing the
 * success panel does.
 */
package com.ralrevio.utility.ui.spindown;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Circle;
import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.TrainerState;
import com.ralrevio.activitydata.WheelSpeedData;
import com.ralrevio.activitydata.WheelSpeedProvider;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.support.animation.ViewAnimations;
import com.ralrevio.utility.R;
import com.ralrevio.utility.ui.widgets.Widget;

import java.text.DecimalFormat;

public abstract class SpindownFragmentView {

	private final static Logger L = new Logger("SpindownFragmentView");
	/**
	 * Serves both as the bar maximum and as the whole-mph speed at which spin-up ends.
	 */
	private static final int MAX_PROGRESS = 23;
	/**
	 * Applied to a rounded integer, so speeds always show a zero decimal; for example, 15 displays
	 * as 15.0.
	 */
	private static final java.text.DecimalFormat SPEED_FORMAT = new DecimalFormat("0.0");

	private final View rootView;
	private final Widget speedWidget;
	private final TextView spinDownText;
	private final TextView spinUpText;
	private final TextView resultsText;
	private final ProgressBar workingSpinner;
	private final ProgressBar spinDownBar;
	private final ProgressBar spinUpBar;
	private final TextView stopPedallingView;
	private final View successLayout;
	/**
	 * Fixed circumference used to turn the sensor's wheel speed into road speed.
	 */
	private final Circle wheelCircumference = Circle.fromCircumference(2.096);

	public SpindownFragmentView(LayoutInflater inflater) {
		Context context = inflater.getContext();
		Resources resources = context.getResources();

		rootView = inflater.inflate(R.layout.spindown_fragment, null);

		speedWidget = (Widget) rootView.findViewById(R.id.sf_speed);

		spinUpBar = (ProgressBar) rootView.findViewById(R.id.sf_spinup_bar);
		spinDownBar = (ProgressBar) rootView.findViewById(R.id.sf_spindown_bar);

		// Both bars share one scale, so mph maps directly to progress units.
		spinUpBar.setMax(MAX_PROGRESS);
		spinDownBar.setMax(MAX_PROGRESS);

		resultsText = (TextView) rootView.findViewById(R.id.sf_spindown_results);
		spinUpText = (TextView) rootView.findViewById(R.id.sf_spinup_text);
		spinUpText.setText("");
		spinDownText = (TextView) rootView.findViewById(R.id.sf_spindown_text);
		spinDownText.setText("");

		stopPedallingView = (TextView)rootView.findViewById(R.id.sf_stop_pedalling);
		// The stop-pedalling hint and the success panel both start hidden, and updateView reveals
		// them as the phases advance.
		stopPedallingView.setVisibility(View.GONE);
		
		workingSpinner = (ProgressBar) rootView.findViewById(R.id.sf_working);

		successLayout = rootView.findViewById(R.id.sf_success_layout);
		successLayout.setVisibility(View.GONE);

		rootView.findViewById(R.id.sf_success_close).setOnClickListener(new CloseClickListener(this));
	}

	public View getView() {
		return rootView;
	}

	public void updateView(SensorConnection sensorConnection, Resources resources) {
		// Each of the three lookups below returns early with an error log, leaving the screen as
		// it was.
		BikeTrainer trainer = (BikeTrainer) sensorConnection.getCapability(SensorType.BikeTrainer);
		if (trainer == null) {
			L.error("refreshView BikeTrainer capability not found");
			return;
		}

		WheelSpeedProvider wheelSpeedProvider = (WheelSpeedProvider) sensorConnection
				.getCapability(SensorType.WheelRevs);
		if (wheelSpeedProvider == null) {
			L.error("refreshView WheelRevs capability not found");
			return;
		}

		WheelSpeedData wheelSpeedData = wheelSpeedProvider.getData();
		if (wheelSpeedData == null) {
			L.error("refreshView WheelRevs.Data capability not found");
			return;
		}

		// While the spindown runs, live speed drives the bars. Once it stops, the success panel
		// with results is shown.
		boolean spindownRunning = trainer.isSpindownRunning();
		workingSpinner.setVisibility(spindownRunning ? View.VISIBLE : View.INVISIBLE);
		if (spindownRunning) {
			// Speed is rounded to whole mph before any display or threshold check, so 22.6 becomes
			// 23 and ends spin-up.
			Speed speed = Speed.fromAngularVelocityAndRadius(wheelSpeedData.getWheelSpeed(), wheelCircumference);
			int mph = (int) Math.round(speed.getMilesPerHour());

			speedWidget.setValue(SPEED_FORMAT.format(mph));

			SpindownState sensorSpindownState = getSpindownState();
			// The move to SPIN_DOWN is one-way. Reaching 23 mph flips the stored phase once, and
			// nothing here sets it back while the spindown runs.
			if (sensorSpindownState == SpindownState.SPIN_UP && mph >= MAX_PROGRESS) {
				sensorSpindownState = SpindownState.SPIN_DOWN;
				setSpindownState(sensorSpindownState);
				speedWidget.setVisibility(View.GONE);
				// Starting from zero scale lets the bounce animation grow the hint from nothing.
				stopPedallingView.setScaleX(0);
				stopPedallingView.setScaleY(0);
				ViewAnimations.scaleInBounce(true, stopPedallingView);
			}
			// After the flip above, the local value is already SPIN_DOWN, so this same call draws
			// the coasting layout.
			if (sensorSpindownState == SpindownState.SPIN_UP) {

				spinUpBar.setIndeterminate(false);
				spinUpBar.setProgress(mph);
				spinDownBar.setProgress(0);

				spinUpText.setText(resources.getString(R.string.str_spindown_waiting_for_speed));
				spinDownText.setText(resources.getString(R.string.str_spindown_waiting_for_speed));
				
				stopPedallingView.setVisibility(View.GONE);
				speedWidget.setVisibility(View.VISIBLE);
			} else {
				spinUpBar.setProgress(MAX_PROGRESS);
				// The spin-down bar fills as speed falls: at 10 mph it shows 13 of 23, and at 0
				// mph it is full.
				spinDownBar.setProgress(MAX_PROGRESS - mph);

				spinUpText.setText(resources.getString(R.string.str_spindown_done));
				spinDownText.setText(resources.getString(R.string.str_spindown_coasting_down));
				
				stopPedallingView.setVisibility(View.VISIBLE);
				speedWidget.setVisibility(View.GONE);
			}
		} else {
			// The spindown has finished, so the panel shows the results and the bars are set to a
			// fixed end position.
			successLayout.setVisibility(View.VISIBLE);

			spinUpText.setText(resources.getString(R.string.str_spindown_done));
			spinUpBar.setProgress(MAX_PROGRESS);

			spinDownText.setText(resources.getString(R.string.str_spindown_done));
			spinDownBar.setProgress(0);

			stopPedallingView.setText(R.string.str_spindown_success_title);
			
			TrainerState state = trainer.getTrainerState();
			StringBuilder sb = new StringBuilder();

			// Time and temperature get one decimal place and the offset is appended as given,
			// producing three label, value and unit lines separated by newlines.
			DecimalFormat df = new DecimalFormat("0.0");

			sb.append(resources.getString(R.string.str_spindown_result_time));
			sb.append(": ");
			sb.append(df.format(state.getSpindownSeconds()));
			sb.append(" ");
			sb.append(resources.getString(R.string.str_spindown_result_time_units));
			sb.append("\n");
			sb.append(resources.getString(R.string.str_spindown_result_temp));
			sb.append(": ");
			sb.append(df.format(state.getTemperature()));
			sb.append(" ");
			sb.append(resources.getString(R.string.str_spindown_result_temp_units));
			sb.append("\n");
			sb.append(resources.getString(R.string.str_spindown_result_offset));
			sb.append(": ");
			sb.append(state.getOffset());
			sb.append(" ");
			sb.append(resources.getString(R.string.str_spindown_result_offset_units));

			resultsText.setText(sb.toString());
		}
	}

	// Save/Load State

	private SpindownState getSpindownState() {
		// The stored string must be a SpindownState constant name, so setSpindownState has to run
		// before the first update, as SpindownFragment.onCreateView does.
		String s = loadStateValue("spindownstate", "");
		return Enum.valueOf(SpindownState.class, s);
	}

	void setSpindownState(SpindownState spindownState) {
		// Stores the constant's name, which getSpindownState parses back with Enum.valueOf.
		saveStateValue("spindownstate", spindownState.toString());
	}

	// Abstracts

	protected abstract void onCloseRequested();

	/**
	 * Persistence hooks for named string values; the subclass chooses where they are stored.
	 */
	protected abstract void saveStateValue(String name, String value);

	protected abstract String loadStateValue(String name, String defaultValue);
}
