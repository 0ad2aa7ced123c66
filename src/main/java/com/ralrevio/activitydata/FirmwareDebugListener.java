package com.ralrevio.activitydata;

/**
 * Listeners can be implemented by other classes to receive Firmware Debug packets from a {@link FirmwareDebugSource}
 *
 */
public interface FirmwareDebugListener {
	/**
	 * Receives each new debug packet.
	 */
	public void onFirmwareDebug(FirmwareDebugData data);
}
