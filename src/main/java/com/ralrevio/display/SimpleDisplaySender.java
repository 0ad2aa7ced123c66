package com.ralrevio.display;

import android.content.Context;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.DeviceConnection;
import com.ralrevio.activitydata.SensorSettings;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.scheduler.PeriodicTask;
import com.ralrevio.support.Raw;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Utility class to auto send configs to connected RFLKTs and Echos
 * 
 * Basic usage
 * - create with connected RFLKT or Echo
 * - call start() when fully activated
 * - call stop() when about to be deactivated
 */
public class SimpleDisplaySender {
	/**
	 * One instance per device; the matching simple config is chosen from the product type at
	 * construction.
	 */
	final static Logger log = new Logger("SimpleDisplaySender");
	
	final String displayName;
	final UUID appUuid;
	final String appName;
	final DisplayConfiguration displayConfig;
	final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
	
	private final SensorConnection device;
	/**
	 * Polls the device every 500 ms; see ConfigSyncTask.
	 */
	private final PeriodicTask syncTask = new ConfigSyncTask(this, 500);
	
	public SimpleDisplaySender(Context context, SensorConnection device, String displayName, 
			UUID appUuid, String appName) {
		this.device = device;
		this.displayName = displayName;
		this.appUuid = appUuid;
		this.appName = appName;
		
		ProductType productType = device.getProductType();
		
		// Unsupported products leave displayConfig null, which makes every sync tick a no-op.
		switch (productType) {
		case WAHOO_RFLKT:
		case WAHOO_RFLKT_PLUS:
			displayConfig = DisplayConfiguration.fromResources(context.getResources(), Raw.display_cfg_rflkt_simple);
			break;
			
		case MAGELLAN_ECHO:
		case MAGELLAN_BOISE:
		case TIMEX_M054:
			displayConfig = DisplayConfiguration.fromResources(context.getResources(), Raw.display_cfg_echo_simple);
			break;
			
		default:
			log.error("Unexpected display device", device.getAddress());
			displayConfig = null;
			break;
		}
	}
	
	/**
	 * Start accepting connections from the device and auto send the display configuration
	 */
	public void start() {
		// cancelAndRestart allows start() to be called again without stacking a second task.
		syncTask.cancelAndRestart();
	}
	
	/**
	 * Stop accepting connections from the device
	 */
	public void stop() {
		syncTask.stop();
	}
	
	/**
	 * Returns null while disconnected, so callers must check before use.
	 */
	final DeviceConnection getConfirmConnection() {
		if (device.isConnected()) {
			return (DeviceConnection) device.getCapability(SensorType.ConfirmConnection);
		} else {
			return null;
		}
	}
	
	final SensorSettings getRflktConnection() {
		if (device.isConnected()) {
			return (SensorSettings) device.getCapability(SensorType.Rflkt);
		} else {
			return null;
		}
	}

}
