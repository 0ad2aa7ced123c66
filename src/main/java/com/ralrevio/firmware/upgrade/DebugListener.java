/*
 * Callback contract adding firmware version and debug-state notifications to ControlPointHost.
 */
package com.ralrevio.firmware.upgrade;

public interface DebugListener extends ControlPointHost
{
	void onFirmwareInfo(String upgradeVersion, String currentVersion);

	void onDebugEnabled(boolean enabled);
}
