/*
 * Maps firmware download and flash progress onto MainService's firmware foreground notification.
 * It creates the notification on first progress and drops it on a result or an indeterminate flash
 * step.
 */
package com.ralrevio.utility.service;

import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.utility.R;

class ServiceFirmwareUpgradeListener implements FirmwareUpgradeListener {
	
	final MainService service;
	
	ServiceFirmwareUpgradeListener(MainService service) {
		this.service = service;
	}

	@Override
	public void onFirmwareDownloadProgressChanged(int progressPct, boolean indeterminate) {
		MainService.LOG.verbose("mFirmwareUpgradeListener onFirmwareDownloadProgressChanged", progressPct, indeterminate);
		
		// Ensures the notification exists before updating it, since updateFirmwareNotification
		// does nothing without a builder.
		service.startFirmwareForeground();
		
		service.updateFirmwareNotification(service.getText(R.string.notif_firmware_downloading_desc), progressPct);
	}

	@Override
	public void onFirmwareFlashProgressChanged(int stepPct, boolean indeterminate) {
		MainService.LOG.verbose("mFirmwareUpgradeListener onFirmwareFlashProgressChanged", stepPct, indeterminate);
		
		// An indeterminate flash step clears the notification as a result does, so the service may
		// leave the foreground; a later determinate step builds it again.
		if (indeterminate) {
			service.firmwareNotification = null;
		    service.stopForegroundIfIdle();
		}
		else
		{
			service.startFirmwareForeground();
			
			service.updateFirmwareNotification(service.getText(R.string.notif_firmware_flashing_desc), stepPct);
		}
	}

	@Override
	public void onResult(FirmwareUpgradeResult firmwareResult) {
		MainService.LOG.verbose("mFirmwareUpgradeListener onFirmwareUpgradeFailed", firmwareResult);
		service.firmwareNotification = null;
	    service.stopForegroundIfIdle();
	}
}
