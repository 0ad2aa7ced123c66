package com.ralrevio.activitydata;

/**
 * Upgrades the firmware of a device.
 */
public interface FirmwareUpgrader extends SensorFeature {
	
	/**
	 * Initiates a firmware upgrade on a device.
	 * @param versionName the version to install, or null for the recommended one
	 */
	public FirmwareUpgradeResult upgradeFirmware(String versionName);
	
	/**
	 * Abort an in progress firmware upgrade.
	 */
	public void abortUpgrade();
	
	/**
	 * Register a listener to receive firmware upgrade information.
	 * @param listener
	 */
	public void addListener(FirmwareUpgradeListener listener);
	
	/**
	 * Unregister a firmware upgrade listener.
	 */
	public void removeListener(FirmwareUpgradeListener listener);

	/**
	 * Get the result of the last upgrade attempt.
	 */
	public FirmwareUpgradeResult getLastResult();

	/** 
	 * Gets the expected total number of steps in the upgrade process.
	 */
	public int getTotalSteps();

	/**
	 * Get percentage progress of pending firmware upgrade.
	 */
	public int getProgressPercent();

	/** Get the status of the upgrade interface. */	
	public FirmwareUpgradeResult getUpgradeStatus();

	/** Get if an upgrade is in progress. */	
	public boolean isInProgress();
}
