package com.ralrevio.runcalibration;

/**
 * Defines the type of run calibration.
 */
public enum CalibrationType {
	
	/** Indoor (treadmill) calibration. */
	INDOOR, 
	
	/** Outdoor calibration. */
	OUTDOOR 
}
