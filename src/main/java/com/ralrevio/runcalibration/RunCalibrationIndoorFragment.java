/*
 * Lets the user set a treadmill speed for indoor calibration. The speed is kept in meters per
 * second in speedMps. The up and down listeners change it in steps of 0.1 of the unit shown and
 * clamp it to 7 to 20 km/h. The units radio group only changes how the speed is displayed. Next
 * hands the speed to the host through IndoorNextClickListener.
 */
package com.ralrevio.runcalibration;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Speed;
import com.ralrevio.report.UserLocale;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;

public class RunCalibrationIndoorFragment extends Fragment {
	
	static final Logger LOG = new Logger("RunCalibrationFragmentIndoor");
	
	static double STEP_MPH = Speed.milesPerHourToMetersPerSecond(0.1);
	
	static double STEP_KPH = Speed.kilometersPerHourToMetersPerSecond(0.1);
	
	static double MAX_SPEED = Speed.kilometersPerHourToMetersPerSecond(20);	// 12.4mph ~ 20kph
	
	static double MIN_SPEED = Speed.kilometersPerHourToMetersPerSecond(7);
	
	private ImageButton upButton;
	
	private ImageButton downButton;
	
	private TextView speedText;
	
	private RadioGroup unitsGroup;
	
	private RadioButton mphButton;

	private RadioButton kphButton;
	
	/**
	 * Starts at MIN_SPEED, 7 km/h or about 1.94 m/s.
	 */
	double speedMps = Speed.kilometersPerHourToMetersPerSecond(7);
	
	/**
	 * Set from the user's locale each time the view is created, replacing any earlier choice.
	 */
	boolean useKph = false;
	
	RunCalibrationHost calibrationListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.run_calib_fragment_indoor, container, false);
		
		useKph = UserLocale.isMetric(getActivity());
		
		upButton = (ImageButton) view.findViewById(Id.rcfi_up);
		downButton = (ImageButton) view.findViewById(Id.rcfi_down);
		speedText = (TextView) view.findViewById(Id.rcfi_speed);
		unitsGroup = (RadioGroup) view.findViewById(Id.rcfi_units);
		mphButton = (RadioButton) view.findViewById(Id.rcfi_units_mph);
		kphButton = (RadioButton) view.findViewById(Id.rcfi_units_kph);
		
		upButton.setOnClickListener(new SpeedIncreaseClickListener(this));
		
		downButton.setOnClickListener(new SpeedDecreaseClickListener(this));
		
		unitsGroup.setOnCheckedChangeListener(new UnitsCheckedChangeListener(this));

		view.findViewById(Id.rcfi_next).setOnClickListener(new IndoorNextClickListener(this));
		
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

	final void refreshView() {
		View view = getView();
		if (view == null) {
			LOG.error("refreshView getView() returned null");
			return;
		}
		
		// Checking a button fires UnitsCheckedChangeListener, which sets the same useKph and calls
		// refreshView again. That second call changes no checked state, so it stops there.
		if (useKph) {
			kphButton.setChecked(true);
		} else {
			mphButton.setChecked(true);
		}
		
		double speed = (useKph) ? Speed.metersPerSecondToKilometersPerHour(speedMps) : Speed
				.metersPerSecondToMilesPerHour(speedMps);
		
		// Rounds to one decimal: 7 km/h shown in mph is 4.3496, which gives 4.3.
		speed = Math.round(speed*10)/10.0;
		
		speedText.setText(speed+"");
	}
}
