/*
 * Switches the indoor display units: only the km/h button's id selects km/h, and any other id
 * selects mph. The speed is then redrawn in that unit.
 */
package com.ralrevio.runcalibration;

import android.widget.RadioGroup;

import com.ralrevio.support.Id;

class UnitsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final RunCalibrationIndoorFragment owner ;

	UnitsCheckedChangeListener(final RunCalibrationIndoorFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.useKph = checkedId == Id.rcfi_units_kph;
		owner.refreshView();
	}

}
