package com.ralrevio.activitydata;

/**
 * Each callback carries a success flag for its own step or for the overall progress.
 */
public interface FirmwareUpgradeListener {
	/** Called whenever an upgrade pass has processed */
	public void onResult(FirmwareUpgradeResult result);
	/** Called when an upgrade step has progressed for the pass */
	public void onStep(int step, boolean success);
	/** Called whenever the upgrade progress changes */
	public void onProgress(int totalProgress, boolean success);
}
