/*
 * First calibration screen, where the user picks indoor or outdoor. Touching an option stores it
 * in calibrationType and redraws the highlight. Next is enabled only once a type is stored, and it
 * passes that type to the host. The options menu offers a reset that, once confirmed in a dialog,
 * is sent to the sensor's calibration capability. The host must be set through
 * setCalibrationListener before Next or reset is used.
 */
package com.ralrevio.runcalibration;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.display.DialogHelper;
import com.ralrevio.activitydata.CalibrationSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Menu2;
import com.ralrevio.support.SupportResourceIds;

public class CalibrationTypeFragment extends Fragment {

	/**
	 * Null until an option is touched; the touch listeners write it directly.
	 */
	CalibrationType calibrationType;

	RunCalibrationHost calibrationListener;

	/***************************** MENU *****************************/

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(Menu2.menu_calib, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the reset item is handled here; other items return false so they pass on to other
		// handlers.
		if (item.getItemId() == Id.calib_menu_reset) {
			showResetConfirmation();
			return true;
		}

		return false;
	}

	private void showResetConfirmation() {
		DialogHelper.showAlertResCallback(getActivity(),
				0,
				SupportResourceIds.calib_reset_dlg_title,
				SupportResourceIds.calib_reset_dlg_desc,
				SupportResourceIds.calib_reset_dlg_pos,
				SupportResourceIds.calib_reset_dlg_neg,
				new ResetConfirmCallback(this)) ;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, the menu callbacks above are not called for this fragment.
		setHasOptionsMenu(true);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.run_calib_fragment_typesel, container, false);

		view.findViewById(Id.rcfts_indoor).setOnTouchListener(new IndoorTouchListener(this));
		view.findViewById(Id.rcfts_outdoor).setOnTouchListener(new OutdoorTouchListener(this));
		view.findViewById(Id.rcfts_next).setOnClickListener(new TypeNextClickListener(this));
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTypeSelection();
	}

	public void setCalibrationListener(RunCalibrationHost calibrationListener) {
		this.calibrationListener  = calibrationListener;
		refreshTypeSelection();
	}

	/**
	 * Follows host, connection and capability in turn and throws AssertionError at the first null,
	 * so it never returns null.
	 */
	final CalibrationSource getRunAutoCalibrationCapability() {
		SensorConnection sensorConnection;
		if (calibrationListener == null) {
			throw new AssertionError("mRunCalibrationListener is null");
		}

		sensorConnection = calibrationListener.getSensorConnection();
		if (sensorConnection == null) {
			throw new AssertionError("getSensorConnection() retuned null");
		}

		CalibrationSource runAutoCalibration = (CalibrationSource) sensorConnection.getCapability(SensorType.RunCalibration);
		if (runAutoCalibration == null) {
			throw new AssertionError("RunAutoCalibration capability not found");
		}

		return runAutoCalibration;
	}

	final void refreshTypeSelection() {
		View view = getView();
		// No view exists before onCreateView, for example when the host is set early; onResume
		// refreshes again once the view exists.
		if (view == null)
			return;

		View button_outdoor = view.findViewById(Id.rcfts_outdoor);
		View button_indoor = view.findViewById(Id.rcfts_indoor);
		View next_button = view.findViewById(Id.rcfts_next);

		// Both buttons are cleared first, so switching type leaves only the new one pressed.
		button_outdoor.setPressed(false);
		button_indoor.setPressed(false);

		if (calibrationType != null) {
			next_button.setEnabled(true);
			switch (calibrationType) {
			case INDOOR:
				button_indoor.setPressed(true);
				break;
			case OUTDOOR:
				button_outdoor.setPressed(true);
				break;
				default:
					break;
			}
		} else {
			next_button.setEnabled(false);
		}
	}
}
