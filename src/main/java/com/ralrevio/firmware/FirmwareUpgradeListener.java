package com.ralrevio.firmware;

/**
 * Handles upgrade notifications.
 */
public interface FirmwareUpgradeListener {

	/** Called when an upgrade is required. Upgrade from the currentVersion to the upgradeVersion. */
	public void onUpgradeRequired(String currentVersion, String upgradeVersion);
}
