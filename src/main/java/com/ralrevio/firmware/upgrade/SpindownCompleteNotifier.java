/*
 * Reports a finished spindown in three steps. It sends an analytics event with the spindown
 * seconds cast to a long, then submits product name, serial number, spindown seconds, temperature,
 * offset and firmware revision through a DeviceInfoForm. Only after both calls return does it pass
 * the TrainerState to each listener.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceInfoKey;
import com.ralrevio.activitydata.DeviceInfoSource;
import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerState;
import com.ralrevio.analytics.Analytics;
import com.ralrevio.download.DeviceInfoForm;

class SpindownCompleteNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final TrainerState result;
	
	final DeviceInfoSource deviceInfo;
	
	SpindownCompleteNotifier(KickrTrainerController owner, TrainerState result,
			DeviceInfoSource deviceInfo) {
		this.owner = owner;
		this.result = result;
		this.deviceInfo = deviceInfo;
	}
	
	@Override
	public void run() {
		
		Analytics.sendSpindownComplete(owner.context, owner.getHost().getProductType(), (long) result.getSpindownSeconds());
		
		String serialNumber = deviceInfo.getInfo(DeviceInfoKey.SERIAL_NUMBER);
        // Missing device info is replaced by "?", so the submitted form never carries null for
        // serial number or firmware revision.
        if (serialNumber == null){
        	serialNumber = "?";
        }

        String firmwareRev = deviceInfo.getInfo(DeviceInfoKey.FIRMWARE_REVISION);
        if (firmwareRev == null){
        	firmwareRev = "?";
        }
        
		String productName = owner.getHost().getProductType().name();
        new DeviceInfoForm().submitDeviceInfo(productName, serialNumber, 
        		result.getSpindownSeconds(), result.getTemperature(), result.getOffset(), firmwareRev);
		
		for (TrainerListener listener: owner.listeners) {
			listener.onTrainerState(result);
		}
	}
}
