package com.ralrevio.runcalibration;

import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.connection.SensorConnection;

/**
 * Implemented by the activity that hosts the calibration fragments. Each fragment receives it
 * through setCalibrationListener.
 */
public interface RunCalibrationHost {

	/**
	 * User has selected indoor or outdoor run and clicked next 
	 * @param calibrationType indoor or outdoor
	 */
	void setCalibrationType(CalibrationType calibrationType) ;
	
	/**
	 * User has entered a speed for indoor run and clicked next OR startCalibration(null) is called for outdoor run.
	 */
	void startCalibration(GpsSpeedProvider speedProvider) ;
	
	/**
	 * A fragment can get the SensorConnection being calibrated from the host.
	 */
	SensorConnection getSensorConnection() ;

}
