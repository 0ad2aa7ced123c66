package com.ralrevio.activitydata;

/**
 * Defines the interface by which objects receive callbacks for activity calibration events.
 *
 */
public interface ConnectionListener {
	/**
	 * The type identifies which activity source the event applies to.
	 */
	public void onResetActivityCalibration(boolean success, ActivityType type);
	/**
	 * Also delivers the calibration data read, null on failure.
	 */
	public void onGetActivityCalibration(boolean success, ActivityType type, ResponseSource source);
	public void onSetActivityCalibration(boolean success, ActivityType type);
}
