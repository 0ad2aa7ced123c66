package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BatteryData;

/**
 * Plain holder; stagesPowerSource is a boxed Boolean, so null is possible alongside true and false.
 */
class PendingState
{
	BatteryData batteryData;
	Boolean stagesPowerSource;		
}
