/*
 * Turns each period of the scheduler task into a timer_tick event on the controller, which uses it
 * for status logging and the sending timeout.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

class CalibrationTimer extends PeriodicTask {

	final RunCalibrationController host;

	CalibrationTimer(RunCalibrationController mgr, int periodMs) {
		super(periodMs);
		this.host = mgr;
	}

	@Override
	protected void onTick() {
		host.dispatchEvent(CalibrationEvent.timer_tick);
	}

}
