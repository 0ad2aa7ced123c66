package com.ralrevio.firmware.upgrade;

/**
 * Connection listener that also receives firmware info strings and debug enable changes.
 */
public interface DebugListener extends ControlPointHost
{
	void onFirmwareInfo(String boltHw, String boltFw);

	void onDebugEnabled(boolean enabled);
}
