/*
 * Device info listener that ServiceSensorConnectionListener attaches when a sensor reports its
 * device info capability; each received key and value is only logged.
 */
package com.ralrevio.utility.service;

import com.ralrevio.activitydata.DeviceInfoKey;
import com.ralrevio.activitydata.DeviceInfoListener;

class ServiceDeviceInfoListener implements DeviceInfoListener {
	
	final MainService service;
	
	ServiceDeviceInfoListener(MainService service) {
		this.service = service;
	}
	
	@Override
	public void onInfo(DeviceInfoKey deviceInfoKey, String deviceInfoValue) {
		MainService.LOG.info("mDeviceInfoListener onDeviceInfo", deviceInfoKey, deviceInfoValue);
		
	}

}
