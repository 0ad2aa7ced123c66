/*
 * Periodic tick that drives a display device through connection confirmation and configuration,
 * reading its state from the owning sender on every tick. When either device capability or the
 * owner's configuration is missing, which includes a disconnected device, the tick does nothing. A
 * READY connection gets a master connect request. An ACCEPTED connection whose settings capability
 * is not running gets the owner's configuration if the remote profile differs, or otherwise just
 * the current time as HH:mm:ss.
 */
package com.ralrevio.display;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.activitydata.ConnectionRole;
import com.ralrevio.activitydata.ConnectionState;
import com.ralrevio.activitydata.DeviceConnection;
import com.ralrevio.activitydata.SensorSettings;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.Calendar;
import java.util.Date;

class ConfigSyncTask extends PeriodicTask {
	
	final SimpleDisplaySender owner;
	
	ConfigSyncTask(SimpleDisplaySender owner, int timePeriod) {
		super(timePeriod);
		this.owner = owner;
	}

	@Override
	protected void onTick() {
		DeviceConnection confirmConnection = owner.getConfirmConnection();
		SensorSettings rflktConnection = owner.getRflktConnection();
		
		if (confirmConnection == null || 
				rflktConnection == null || 
				owner.displayConfig == null) {
			return;
		}
		
		ConnectionState state = confirmConnection.getConnectionState();
		
		if (state == ConnectionState.READY) {
			boolean sent = confirmConnection.connect(ConnectionRole.MASTER, 
				owner.displayName, 
				owner.appUuid, 
				owner.appName);
			
			SimpleDisplaySender.log.infoIf(sent, "requestConfirmation", sent);
		}
		else if (state == ConnectionState.ACCEPTED &&
				!rflktConnection.isRunning()) {
			
			DisplayConfiguration remoteProfile = rflktConnection.getProfile();
			
			// The comparison uses equals, so the profile is reloaded only when its content
			// differs, and a matching device gets only a small time update on each tick.
			if (owner.displayConfig.equals(remoteProfile)) {
				Date now = Calendar.getInstance().getTime();
				String propertyKey = DisplayDataType.TIME_CURRENT_HHMMSS.getPropertyKey();
				String time = owner.timeFormat.format(now);
				
				rflktConnection.setValue(propertyKey, time);
			}
			else {
				SimpleDisplaySender.log.info("New config needs to be sent");
				rflktConnection.loadProfile(owner.displayConfig);
			}
		}
	}

}
