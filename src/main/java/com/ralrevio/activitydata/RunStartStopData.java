/*
 * Marker reading that carries only the timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

public class RunStartStopData extends SensorData {

	public RunStartStopData(Timestamp time) {
		super(time);
	}

}
