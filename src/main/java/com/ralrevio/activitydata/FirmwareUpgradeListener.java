package com.ralrevio.activitydata;

/**
 * The progress callbacks carry the immediate flag, set when a value is sent even though unchanged.
 */
public interface FirmwareUpgradeListener {
	/** Called whenever an upgrade pass has processed */
	public void onResult(FirmwareUpgradeResult result);
	/** Called whenever the firmware flash progress changes */
	public void onFirmwareFlashProgressChanged(int progressPct, boolean immediate);
	/** Called whenever the firmware download progress changes */
	public void onFirmwareDownloadProgressChanged(int progressPct, boolean immediate);
}
