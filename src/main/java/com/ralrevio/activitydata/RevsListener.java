package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of crank length
 * and manual zero results.
 * 
 */
public interface RevsListener {
	/** Called with the device's answer to a set crank length request */
	public void onSetCrankLengthResult(boolean success, int crankLength);
	/** Called with the device's answer to a manual zero request */
	public void onManualZeroCalibrationResult(boolean success, RevsData zeroData);
	/** Called with the device's answer to a get crank length request */
	public void onGetCrankLengthResult(boolean success, int crankLength);
}
