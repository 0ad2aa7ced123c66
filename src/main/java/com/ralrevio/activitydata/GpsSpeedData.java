/*
 * Immutable GPS speed sample that does not extend SensorData, so it stores its own time next to a
 * separate GPS timestamp and the speed.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Speed;
import com.ralrevio.units.Timestamp;

public class GpsSpeedData {

	private final Timestamp time;
	private final Timestamp gpsTime;

	private final Speed speed;

	public GpsSpeedData(Timestamp time, Timestamp gpsTime, Speed speed) {
		this.time = time;
		this.gpsTime = gpsTime;
		this.speed = speed;
	}

	public Speed getSpeed() {
		return speed;
	}

	public Timestamp getTime() {
		return time;
	}

	public Timestamp getGpsTime() {
		return gpsTime;
	}

	@Override
	public String toString() {
		// Prints both timestamps and the speed.
		return "Data [time=" + time + ", gpsTime=" + gpsTime + ", speed=" + speed + "]";
	}

}
