/*
 * Fixed-speed GpsSpeedProvider for indoor runs: each getData call returns the stored speed with
 * the current time as both timestamps. Listeners are ignored, so the speed is only ever read
 * through getData.
 */
package com.ralrevio.runcalibration;

import com.ralrevio.units.Speed;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedListener;
import com.ralrevio.activitydata.GpsSpeedProvider;

public class RunCalibrationRequest implements GpsSpeedProvider{

	private final Speed speed;

	public RunCalibrationRequest(Speed speed) {
		this.speed = speed;
	}

	@Override
	public GpsSpeedData getData() {
		Timestamp now = Timestamp.now();
		return new GpsSpeedData(now, now, speed);
	}

	@Override
	public void addListener(GpsSpeedListener listener) {
		// irrelevant
	}

	@Override
	public void removeListener(GpsSpeedListener listener) {
		// irrelevant
	}

}
